// Stand-in for the GTS cell library's expression builder: collects what the host shows for one
// setting and builds a GtsExpression.
package com.samsung.android.gtscell.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Each expression setter overwrites type and value, so the last call wins; build copies the
 * store-content list, so later adds miss earlier results.
 */
public class GtsExpressionBuilder {

    private String title;
    private String subTitle;
    private String type = GtsExpression.TYPE_NONE;
    private Object value;
    private final List<GtsStoreContent> storeContents = new ArrayList<>();

    public GtsExpressionBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public GtsExpressionBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public GtsExpressionBuilder setOnOffExpression(boolean on) {
        type = GtsExpression.TYPE_ON_OFF;
        value = on;
        return this;
    }

    public GtsExpressionBuilder setIconExpression(Bitmap icon) {
        type = GtsExpression.TYPE_ICON;
        value = icon;
        return this;
    }

    public GtsExpressionBuilder setColorExpression(int color) {
        type = GtsExpression.TYPE_COLOR;
        value = color;
        return this;
    }

    public GtsExpressionBuilder addStoreContent(GtsStoreContent content) {
        storeContents.add(content);
        return this;
    }

    public GtsExpression build() {
        return new GtsExpression(title, subTitle, type, value, new ArrayList<>(storeContents));
    }
}
