// Stand-in for the GTS cell library's GtsEmbeddedItemBuilder: builds one embedded key/value
// item (text, or a content Uri kept as its string form) for a compound GtsItem.
package com.samsung.android.gtscell.data;

import android.net.Uri;

import java.util.Collections;

public class GtsEmbeddedItemBuilder {

    private String key;
    private String value;

    public GtsEmbeddedItemBuilder setText(String key, String text) {
        this.key = key;
        this.value = text;
        return this;
    }

    public GtsEmbeddedItemBuilder setUri(String key, Uri uri) {
        this.key = key;
        this.value = uri.toString();
        return this;
    }

    public GtsItem build() {
        return new GtsItem(key, value, Collections.emptyMap());
    }
}
