/*
 * Generated data binding ids; only the catch-all id 0.
 */
package com.samsung.android.edgelightingplus;

public class BR {
  public static final int _all = 0;
}
