/*
 * Tests the GTS cell content provider by calling it as its host does: getGtsItemGroups lists the
 * current settings as item suppliers in two groups, and setGtsItem writes items back to shared
 * preferences and reports Pass or Info through a callback. setUp saves one particle effect named a
 * with a 6 by 3 bitmap, selects it, turns lock screen notifications on and fetches the provider
 * instance registered under its authority. Each test therefore starts from a known effect and an
 * AOD state that allows changes. Item keys differ from preference keys, and the round-trip test
 * shows which item key lands in which preference.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.edgelightingplus.gts.MyGtsCellProvider;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.gtscell.data.GtsConfiguration;
import com.samsung.android.gtscell.data.GtsEmbeddedItemBuilder;
import com.samsung.android.gtscell.data.GtsExpression;
import com.samsung.android.gtscell.data.GtsItem;
import com.samsung.android.gtscell.data.GtsItemBuilder;
import com.samsung.android.gtscell.data.GtsItemSupplier;
import com.samsung.android.gtscell.data.GtsItemSupplierGroup;
import com.samsung.android.gtscell.data.GtsStoreContent;
import com.samsung.android.gtscell.data.result.GtsItemResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes items on the registered provider, as the GTS host does. */
@RunWith(RobolectricTestRunner.class)
public class MyGtsCellProviderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = ctx.getContentResolver();
    private final SharedPreferences prefs = Utils.getPrefs(ctx);
    private MyGtsCellProvider provider;

    @Before
    public void setUp() {
        EffectFolder.clear();
        // Creates the particle folders that saveParticle writes into.
        Utils.makeParticleDir();
        Utils.saveParticle(ctx, new EdgeLightingStyle(ctx, "a",
                Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888), new EmitterItemInfo()));
        prefs.edit().putString("selectedEffect", "a").commit();
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 1);
        // try-with-resources releases the client; the local provider object fetched from it is
        // kept for the test.
        try (ContentProviderClient client = resolver
                .acquireContentProviderClient("com.samsung.android.edgelightingplus.gtscell")) {
            provider = (MyGtsCellProvider) client.getLocalContentProvider();
        }
    }

    /**
     * LinkedHashMap keeps the group's order, so keySet can be compared with an ordered list.
     */
    private Map<String, GtsItemSupplier> suppliers(GtsItemSupplierGroup group) {
        Map<String, GtsItemSupplier> suppliers = new LinkedHashMap<>();
        for (GtsItemSupplier supplier : group.getItemSuppliers()) {
            suppliers.put(supplier.getKey(), supplier);
        }
        return suppliers;
    }

    /**
     * Passes an empty string and a default configuration; the callback must fire exactly once
     * before setGtsItem returns, with a result for the same key.
     */
    private GtsItemResult set(GtsItem item) {
        List<GtsItemResult> results = new ArrayList<>();
        provider.setGtsItem("", item, new GtsConfiguration(), results::add);
        assertEquals(1, results.size());
        assertEquals(item.getKey(), results.get(0).getKey());
        return results.get(0);
    }

    private Bitmap read(String uri) throws Exception {
        try (InputStream in = resolver.openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    // Job: settings share
    @Test
    public void groupsShowEverySettingAndWritingTheirItemsBackRestoresThem() throws Exception {
        // Values that differ from the defaults, so the round trip shows each one is carried by the
        // items and not rebuilt from defaults.
        prefs.edit().putBoolean("isUsedEdgelightingPlus", true)
                .putBoolean("special_effect_preference", true)
                .putString("fontStyle", "tenada").putInt("fontIndex", 3)
                .putInt("texticonColor", 0xFFFF0000)
                .putBoolean("popup_swipe_down_preference", true).commit();

        List<GtsItemSupplierGroup> groups = provider.getGtsItemGroups("");

        // Two groups in a fixed order: eight suppliers in the basic group and two in the advanced
        // one.
        assertEquals(2, groups.size());
        assertEquals(ctx.getString(R.string.custom_effect), groups.get(0).getTitle());
        assertEquals(ctx.getString(R.string.advanced), groups.get(1).getTitle());
        Map<String, GtsItemSupplier> basic = suppliers(groups.get(0));
        Map<String, GtsItemSupplier> advanced = suppliers(groups.get(1));
        assertEquals(List.of("isUsedEdgelightingPlus", "isUsedCustomEffect", "effect",
                "isUsedSpecialEffect", "texticonFont", "texticonColor", "isUsedAppIcon",
                "isUsedOnlyAOD"), new ArrayList<>(basic.keySet()));
        assertEquals(List.of("isDisableSingleTap", "isDisableSwipeDown"),
                new ArrayList<>(advanced.keySet()));

        GtsExpression onOff = basic.get("isUsedSpecialEffect").getExpression();
        assertEquals(ctx.getString(R.string.special_effect), onOff.getTitle());
        assertEquals(true, onOff.getValue());
        assertEquals("tenada", basic.get("texticonFont").getExpression().getSubTitle());
        assertEquals(0xFFFF0000, basic.get("texticonColor").getExpression().getValue());
        // The effect expression's value is the preview bitmap, 6 wide as saved in setUp; with no
        // sticker package set it has no store contents.
        GtsExpression effect = basic.get("effect").getExpression();
        assertEquals(6, ((Bitmap) effect.getValue()).getWidth());
        assertTrue(effect.getStoreContents().isEmpty());
        // The embedded items carry the effect name and a content URI on the file provider; opening
        // that URI through the resolver returns the saved image.
        Map<String, GtsItem> embedded = basic.get("effect").getItem().getEmbeddedItems();
        assertEquals("a", embedded.get("name").getValue());
        assertEquals("content://com.samsung.android.edgelightingplus.fileprovider/particle/image/a",
                embedded.get("image").getValue());
        assertEquals(6, read(embedded.get("image").getValue()).getWidth());

        List<GtsItem> items = new ArrayList<>();
        for (GtsItemSupplier supplier : basic.values()) items.add(supplier.getItem());
        for (GtsItemSupplier supplier : advanced.values()) items.add(supplier.getItem());
        // Clearing the prefs first proves every value below comes from the items.
        prefs.edit().clear().commit();

        for (GtsItem item : items) {
            assertTrue(item.getKey(), set(item) instanceof GtsItemResult.Pass);
        }

        assertTrue(prefs.getBoolean("isUsedEdgelightingPlus", false));
        // Lookups that default to true still return false, so the items stored an explicit false
        // for each setting that was off.
        assertFalse(prefs.getBoolean("custom_effect_preference", true));
        assertEquals("a", prefs.getString("selectedEffect", null));
        assertTrue(prefs.getBoolean("special_effect_preference", false));
        assertEquals(3, prefs.getInt("fontIndex", 0));
        assertEquals(0xFFFF0000, prefs.getInt("texticonColor", 0));
        assertFalse(prefs.getBoolean("app_icon_preference", true));
        assertFalse(prefs.getBoolean("aod_preference", true));
        assertFalse(prefs.getBoolean("popup_single_tab_preference", true));
        assertTrue(prefs.getBoolean("popup_swipe_down_preference", false));
    }

    @Test
    public void effectItemSavesTheSharedFilesUnderItsNameUnlessTheNameIsAPath() {
        // Takes the image and info embedded items shared for effect a and pairs them with a new
        // name.
        Map<String, GtsItem> shared = suppliers(provider.getGtsItemGroups("").get(0))
                .get("effect").getItem().getEmbeddedItems();

        GtsItemBuilder copy = new GtsItemBuilder("effect")
                .addEmbeddedItem(new GtsEmbeddedItemBuilder().setText("name", "copy").build());
        GtsItemBuilder path = new GtsItemBuilder("effect")
                .addEmbeddedItem(new GtsEmbeddedItemBuilder().setText("name", "../copy2").build());
        for (GtsItemBuilder builder : List.of(copy, path)) {
            builder.addEmbeddedItem(shared.get("image")).addEmbeddedItem(shared.get("info"));
        }

        // Under the name copy, the files are saved, the effect becomes selected and it joins the
        // name list.
        assertTrue(set(copy.build()) instanceof GtsItemResult.Pass);
        assertEquals("copy", prefs.getString("selectedEffect", null));
        assertEquals(6, Utils.loadEffectBitmapImage("copy").getWidth());
        assertNotNull(Utils.loadEffectInfo("copy"));
        assertTrue(Utils.getEffectNameList(ctx).contains("copy"));

        // A name with ../ still gets Pass but is neither saved nor selected: the selection stays
        // copy and copy2 is not in the list.
        assertTrue(set(path.build()) instanceof GtsItemResult.Pass);
        assertEquals("copy", prefs.getString("selectedEffect", null));
        assertFalse(Utils.getEffectNameList(ctx).contains("copy2"));
    }

    @Test
    public void groupsLeaveOutTheEffectItemWhileNoEffectIsSelected() {
        prefs.edit().remove("selectedEffect").commit();

        // With no selected effect the basic group has no effect supplier.
        assertFalse(suppliers(provider.getGtsItemGroups("").get(0)).containsKey("effect"));
    }

    @Test
    public void stickerEffectAddsItsStoreContent() {
        EmitterItemInfo info = new EmitterItemInfo();
        // A package name on the effect info is what makes the store content appear.
        info.setOGQPackageName("com.example.stickers");
        Utils.saveParticle(ctx, new EdgeLightingStyle(ctx, "s",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), info));
        prefs.edit().putString("selectedEffect", "s").commit();

        List<GtsStoreContent> contents = suppliers(provider.getGtsItemGroups("").get(0))
                .get("effect").getExpression().getStoreContents();

        // Exactly one sticker store content, naming the package set on the info.
        assertEquals(1, contents.size());
        assertEquals("com.example.stickers",
                ((GtsStoreContent.GalaxyStoreSticker) contents.get(0)).getPackageName());
    }

    @Test
    public void blockingSystemSettingsAnswerInfoWithTheSettingsShortcutAndStoreNothing() {
        GtsItem plusOn = new GtsItemBuilder("isUsedEdgelightingPlus").setBoolean(true).build();
        GtsItem aodOn = new GtsItemBuilder("isUsedOnlyAOD").setBoolean(true).build();

        // edge_lighting 0 blocks turning the master setting on: the result is Info and nothing is
        // stored.
        Settings.System.putInt(resolver, "edge_lighting", 0);
        assertInfo(set(plusOn));
        assertFalse(prefs.contains("isUsedEdgelightingPlus"));

        // Lock screen notifications off, or show condition 1, each block the AOD item in the same
        // way.
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 0);
        assertInfo(set(aodOn));
        Settings.Secure.putInt(resolver, "lock_screen_show_notifications", 1);
        Settings.System.putInt(resolver, "edge_lighting_show_condition", 1);
        assertInfo(set(aodOn));
        assertFalse(prefs.contains("aod_preference"));

        // Once both settings allow it, the same items pass and are stored under their preference
        // keys.
        Settings.System.putInt(resolver, "edge_lighting", 1);
        Settings.System.putInt(resolver, "edge_lighting_show_condition", 0);
        assertTrue(set(plusOn) instanceof GtsItemResult.Pass);
        assertTrue(set(aodOn) instanceof GtsItemResult.Pass);
        assertTrue(prefs.getBoolean("isUsedEdgelightingPlus", false));
        assertTrue(prefs.getBoolean("aod_preference", false));
    }

    /**
     * An Info result must carry an activity PendingIntent that opens the system popup style
     * settings by action alone, with no explicit component.
     */
    private void assertInfo(GtsItemResult result) {
        assertTrue(result instanceof GtsItemResult.Info);
        PendingIntent pendingIntent = ((GtsItemResult.Info) result).getPendingIntent();
        assertTrue(shadowOf(pendingIntent).isActivity());
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals("android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS", intent.getAction());
        assertNull(intent.getComponent());
    }
}
