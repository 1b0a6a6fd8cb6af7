// Stand-in for the GTS cell library's GtsItem: one shared setting, a key with a string value
// and, for compound settings, embedded items (themselves key/value items) by key.
package com.samsung.android.gtscell.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GtsItem {

    private final String key;
    private final String value;
    private final Map<String, GtsItem> embeddedItems;

    GtsItem(String key, String value, Map<String, GtsItem> embeddedItems) {
        this.key = key;
        this.value = value;
        this.embeddedItems = Collections.unmodifiableMap(new LinkedHashMap<>(embeddedItems));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Map<String, GtsItem> getEmbeddedItems() {
        return embeddedItems;
    }
}
