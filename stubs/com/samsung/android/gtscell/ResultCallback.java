// Stand-in for the GTS cell library's ResultCallback: receives the outcome of writing one item.
package com.samsung.android.gtscell;

import com.samsung.android.gtscell.data.result.GtsItemResult;

public interface ResultCallback {
    void onResult(GtsItemResult result);
}
