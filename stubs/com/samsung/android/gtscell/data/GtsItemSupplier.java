// Stand-in for the GTS cell library's GtsItemSupplier: one setting's key with the functions
// that build how it is shown (expression) and its value (item) when the host asks.
package com.samsung.android.gtscell.data;

import java.util.function.Function;

public class GtsItemSupplier {

    private final String key;
    private final Function<GtsExpressionBuilder, GtsExpression> expression;
    private final Function<GtsItemBuilder, GtsItem> item;

    public GtsItemSupplier(String key, Function<GtsExpressionBuilder, GtsExpression> expression,
            Function<GtsItemBuilder, GtsItem> item) {
        this.key = key;
        this.expression = expression;
        this.item = item;
    }

    public String getKey() {
        return key;
    }

    public GtsExpression getExpression() {
        return expression.apply(new GtsExpressionBuilder());
    }

    public GtsItem getItem() {
        return item.apply(new GtsItemBuilder(key));
    }
}
