package com.samsung.android.edgelightingplus;

/**
 * Triggers the Data Binding Library's code generator.
 */
public class DataBindingTriggerClass {
}
