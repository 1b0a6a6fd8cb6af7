// Stand-in for the GTS cell library's item expression: how the host shows one setting (title,
// subtitle, an on/off, icon or colour value, and store content to fetch).
package com.samsung.android.gtscell.data;

import java.util.Collections;
import java.util.List;

public class GtsExpression {

    public static final String TYPE_NONE = "none";
    public static final String TYPE_ON_OFF = "onOff";
    public static final String TYPE_ICON = "icon";
    public static final String TYPE_COLOR = "color";

    private final String title;
    private final String subTitle;
    private final String type;
    private final Object value;
    private final List<GtsStoreContent> storeContents;

    GtsExpression(String title, String subTitle, String type, Object value,
            List<GtsStoreContent> storeContents) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.value = value;
        this.storeContents = Collections.unmodifiableList(storeContents);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getType() {
        return type;
    }

    /** A Boolean for TYPE_ON_OFF, a Bitmap for TYPE_ICON, an Integer for TYPE_COLOR. */
    public Object getValue() {
        return value;
    }

    public List<GtsStoreContent> getStoreContents() {
        return storeContents;
    }
}
