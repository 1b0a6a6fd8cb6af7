// Stand-in for the GTS cell library's GtsCellProvider (Samsung's settings-sharing "GTS" host
// reads an app's settings as item groups and writes items back): an abstract ContentProvider
// the app subclasses; it serves no table rows of its own.
package com.samsung.android.gtscell;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.gtscell.data.GtsConfiguration;
import com.samsung.android.gtscell.data.GtsItem;
import com.samsung.android.gtscell.data.GtsItemSupplierGroup;

import java.util.List;

public abstract class GtsCellProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    public abstract List<GtsItemSupplierGroup> getGtsItemGroups(String groupKey);

    public abstract void setGtsItem(String groupKey, GtsItem item, GtsConfiguration configuration,
            ResultCallback callback);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
