// Stand-in for the GTS cell library's GtsItemBuilder: builds the GtsItem for one key; values
// are kept as strings ("true"/"false", decimal ints).
package com.samsung.android.gtscell.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class GtsItemBuilder {

    private final String key;
    private String value;
    private final Map<String, GtsItem> embeddedItems = new LinkedHashMap<>();

    public GtsItemBuilder(String key) {
        this.key = key;
    }

    public GtsItemBuilder setBoolean(boolean value) {
        this.value = String.valueOf(value);
        return this;
    }

    public GtsItemBuilder setInt(int value) {
        this.value = String.valueOf(value);
        return this;
    }

    public GtsItemBuilder addEmbeddedItem(GtsItem item) {
        embeddedItems.put(item.getKey(), item);
        return this;
    }

    public GtsItem build() {
        return new GtsItem(key, value, embeddedItems);
    }
}
