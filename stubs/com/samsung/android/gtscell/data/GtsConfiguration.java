// Stand-in for the GTS cell library's GtsConfiguration: the host's settings for a write; the
// app reads nothing from it.
package com.samsung.android.gtscell.data;

public class GtsConfiguration {
}
