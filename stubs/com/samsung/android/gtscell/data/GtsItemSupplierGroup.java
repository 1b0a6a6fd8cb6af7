// Stand-in for the GTS cell library's GtsItemSupplierGroup: a titled list of item suppliers.
package com.samsung.android.gtscell.data;

import java.util.Collections;
import java.util.List;

public class GtsItemSupplierGroup {

    private final String title;
    private final List<GtsItemSupplier> itemSuppliers;

    GtsItemSupplierGroup(String title, List<GtsItemSupplier> itemSuppliers) {
        this.title = title;
        this.itemSuppliers = Collections.unmodifiableList(itemSuppliers);
    }

    public String getTitle() {
        return title;
    }

    public List<GtsItemSupplier> getItemSuppliers() {
        return itemSuppliers;
    }
}
