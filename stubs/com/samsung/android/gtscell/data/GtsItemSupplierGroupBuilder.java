// Stand-in for the GTS cell library's GtsItemSupplierGroupBuilder: collects suppliers in order
// and builds a GtsItemSupplierGroup.
package com.samsung.android.gtscell.data;

import java.util.ArrayList;
import java.util.List;

public class GtsItemSupplierGroupBuilder {

    private final String title;
    private final List<GtsItemSupplier> itemSuppliers = new ArrayList<>();

    public GtsItemSupplierGroupBuilder(String title) {
        this.title = title;
    }

    public GtsItemSupplierGroupBuilder add(GtsItemSupplier supplier) {
        itemSuppliers.add(supplier);
        return this;
    }

    public GtsItemSupplierGroup build() {
        return new GtsItemSupplierGroup(title, new ArrayList<>(itemSuppliers));
    }
}
