/*
 * Robolectric tests of the custom effect screen. Each test saves effects with Utils.saveParticle,
 * optionally stores "selectedEffect", starts CustomEffectActivity and drives it through its effect
 * grid, tabs, popup menus and dialogs, advancing the paused main looper with idle so delayed posts
 * and animations run. Results are read back three ways: through the effect grid adapter, whose
 * position 0 is the add tile followed by the saved names newest first; through the check mark on a
 * freshly built tile; and through the preferences and effect files that Utils loads. ImageProvider
 * and serveImage answer gallery and sticker picks with content URIs.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.picker3.app.SeslColorPickerDialog;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CustomEffectActivityTest {

    /**
     * The application context; the activity and the Utils calls here share its preferences and
     * effect folders.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private CustomEffectActivity act;

    @Before
    public void setUp() {
        // Every test starts with empty effect folders, recreated so saving can write into them.
        EffectFolder.clear();
        Utils.makeParticleDir();
    }

    /** Saves effects the way MainActivity's first start does; the last name ends up first. */
    private void save(String... names) {
        for (String name : names) {
            // saveParticle appends each name to the saved list, and the grid shows that list
            // reversed after the add tile: save("a", "b", "c") gives add, c, b, a.
            Utils.saveParticle(ctx, new EdgeLightingStyle(ctx, name,
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new EmitterItemInfo()));
        }
    }

    private void select(String name) {
        // apply updates the in-memory preferences at once, so the activity started next already
        // reads the name.
        Utils.getPrefs(ctx).edit().putString("selectedEffect", name).apply();
    }

    /** Opens the screen as SettingFragment's custom effect row does and waits out the input block. */
    private void start(Intent intent) {
        act = Robolectric.buildActivity(CustomEffectActivity.class, intent).setup().get();
        // 600 ms of looper time passes; nothing really sleeps.
        idle(600);
    }

    private void start() {
        start(new Intent(ctx, CustomEffectActivity.class));
    }

    private static void idle(long ms) {
        // idleFor moves the main looper clock forward and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private GridView grid(int id) {
        return act.findViewById(id);
    }

    private EdgeLightingStyle style(int position) {
        // Position 0 also yields a style, the add tile, whose name is the add string as the first
        // test shows.
        return (EdgeLightingStyle) grid(R.id.control_panel_effect_gridview).getAdapter().getItem(position);
    }

    private View tile(int position) {
        GridView grid = grid(R.id.control_panel_effect_gridview);
        // A null convertView makes the adapter build a new tile each call, so the tile reflects
        // the adapter's state at that moment and clicks on it go to that new view's listeners.
        return grid.getAdapter().getView(position, null, grid);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(R.id.control_panel_effect_gridview).getAdapter().getCount(); i++) {
            names.add(style(i).getName());
        }
        return names;
    }

    /** The effect whose tile shows the check mark. */
    private EdgeLightingStyle current() {
        // Returns the first tile with a visible check; null when none is checked, in which case
        // callers of getName would throw.
        for (int i = 0; i < names().size(); i++) {
            if (tile(i).findViewById(R.id.item_image_check).getVisibility() == View.VISIBLE) {
                return style(i);
            }
        }
        return null;
    }

    private EffectPlayView playView() {
        ViewGroup root = act.findViewById(R.id.main_root_layout);
        // The play view is searched only among the root's direct children; null means the preview
        // has been removed.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EffectPlayView) return (EffectPlayView) root.getChildAt(i);
        }
        return null;
    }

    private void tab(int index) {
        ((TabLayout) act.findViewById(R.id.control_panel_tabs)).getTabAt(index).select();
        idle(100);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void openImagePanel() {
        // Tile 0 is the add tile, which opens the image panel.
        tile(0).performClick();
        idle(400);
    }

    private void pickImage(int index) {
        // Only the position matters to the item listener; the view is null and the id 0.
        grid(R.id.select_image_grid_view).performItemClick(null, index, 0);
        idle(600);
    }

    private String newEffectName() {
        List<String> saved = Utils.getEffectNameList(ctx);
        // New names are appended, so the last saved name is the newest effect.
        return saved.get(saved.size() - 1);
    }

    @Test
    public void opensOnSavedEffectsAndPlaysPreviewForFiveSeconds() {
        save("a", "b", "c");
        select("b");
        start();

        // The add tile comes first, then the three names newest first.
        assertEquals(List.of(ctx.getString(R.string.add), "c", "b", "a"), names());
        // Tile 2 is "b", the stored selection; only that tile shows the change and delete buttons,
        // so tile 1 ("c") hides delete.
        View selected = tile(2);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.change_particle).getVisibility());
        assertEquals(View.VISIBLE, selected.findViewById(R.id.delete_particle).getVisibility());
        assertEquals(View.GONE, tile(1).findViewById(R.id.delete_particle).getVisibility());
        assertEquals("b", current().getName());
        // The preview plays the selected style's own emitter object.
        assertTrue(playView().getEmitters().contains(style(2).getEmitter()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.noti_morph_view).getVisibility());

        // Five more seconds end the preview: the play view is removed and the notification preview
        // is left INVISIBLE.
        idle(5000);
        assertNull(playView());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.noti_morph_view).getVisibility());
    }

    @Test
    public void selectingAnotherEffectRestartsPreviewAndApplyStoresIt() {
        save("a", "b");
        select("b");
        start();

        // With add, b, a in the grid, tile 2 is "a"; picking it moves the check and restarts the
        // preview with its emitter.
        tile(2).performClick();
        idle(600);
        assertEquals("a", current().getName());
        assertTrue(playView().getEmitters().contains(style(2).getEmitter()));

        act.findViewById(R.id.control_panel_apply_btn).performClick();
        // Apply stores the picked name as the selection and closes the screen.
        assertEquals("a", Utils.getPrefs(ctx).getString("selectedEffect", null));
        assertTrue(act.isFinishing());
    }

    @Test
    public void cancelFallsBackToFirstEffectWhenStoredOneIsGone() {
        save("a", "b");
        // "gone" has no saved files, so cancel stores the first saved tile, "b", the newest,
        // instead.
        select("gone");
        start();

        act.findViewById(R.id.control_panel_cancel_btn).performClick();
        assertEquals("b", Utils.getPrefs(ctx).getString("selectedEffect", null));
        assertTrue(act.isFinishing());
    }

    @Test
    public void keywordModeStartsOnKeywordEffectAndReturnsItAsResult() {
        save("a", "b");
        select("b");
        // In keyword mode the screen starts on keywordEffectName instead of the stored selection,
        // and apply hands the name back as the result while "selectedEffect" stays "b".
        start(new Intent(ctx, CustomEffectActivity.class)
                .putExtra("isKeywordSetting", true).putExtra("keywordEffectName", "a"));
        assertEquals("a", current().getName());

        act.findViewById(R.id.control_panel_apply_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("a", shadowOf(act).getResultIntent().getStringExtra("effectName"));
        assertEquals("b", Utils.getPrefs(ctx).getString("selectedEffect", null));
    }

    @Test
    public void bundledImageMakesNewSelectedEffect() {
        save("a");
        select("a");
        start();

        openImagePanel();
        assertEquals(View.VISIBLE, act.findViewById(R.id.select_image_panel).getVisibility());
        assertEquals(ctx.getString(R.string.select_image), text(R.id.make_panel_title));
        // Bundled image 2 makes exactly one new effect, named by a random UUID, which becomes the
        // checked effect.
        pickImage(2);

        assertEquals(2, Utils.getEffectNameList(ctx).size());
        String name = newEffectName();
        // Round-tripping through UUID.fromString only equals the name if it is a canonical UUID
        // string.
        assertEquals(name, UUID.fromString(name).toString());
        assertTrue(Utils.validateFileExist(name));
        assertEquals(name, current().getName());
        // The image panel closes once the new effect is made.
        assertEquals(View.GONE, act.findViewById(R.id.select_image_panel).getVisibility());
    }

    /** Answers the gallery's query with orientation 90; the image bytes come from serveImage. */
    public static class ImageProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row with orientation 90, whatever its arguments, so each served
            // image counts as turned 90 degrees.
            MatrixCursor cursor = new MatrixCursor(new String[]{"orientation"});
            cursor.addRow(new Object[]{90});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Serves a 40x20 PNG at the URI. */
    private Uri serveImage(String uri) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A plain 40x20 image; the supplier below builds a new stream from these bytes on each
        // open, so the image can be read more than once.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers ImageProvider under the authority "test.images", which the URIs passed in use.
        Robolectric.setupContentProvider(ImageProvider.class, "test.images");
        shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new ByteArrayInputStream(png.toByteArray()));
        return Uri.parse(uri);
    }

    @Test
    public void galleryImageMakesEffectRotatedByOrientation() {
        Uri photo = serveImage("content://test.images/photo/1");
        save("a");
        start();

        openImagePanel();
        grid(R.id.select_image_grid_view).performItemClick(null, 0, 0);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(act).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(photo));
        idle(600);
        String name = newEffectName();
        assertEquals(name, current().getName());
        // The 40x20 image turned by 90 degrees becomes 20 wide and 40 high; its longer side, 40,
        // is within resizeBitmap's limit, so the size is not reduced.
        assertEquals(20, current().getBitmap().getWidth());
        assertEquals(40, current().getBitmap().getHeight());
        assertTrue(Utils.validateFileExist(name));
    }

    @Test
    public void galleryFileThatIsNoImageMakesNoEffect() {
        // With invalid data disallowed, decoding bytes that are no image yields no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a phone does: no image, no bitmap
        Uri text = Uri.parse("content://test.images/text/1");
        Robolectric.setupContentProvider(ImageProvider.class, "test.images");
        shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(text,
                () -> new ByteArrayInputStream("not an image".getBytes()));
        save("a");
        start();

        openImagePanel();
        grid(R.id.select_image_grid_view).performItemClick(null, 0, 0);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
        idle(600);
        // The saved list still holds only "a", so no effect was made.
        assertEquals(List.of("a"), Utils.getEffectNameList(ctx));
    }

    private void installThemeApp(int versionCode) {
        // Installs a package under the theme app's name with the given versionCode, which the
        // sticker button checks.
        PackageInfo info = new PackageInfo();
        info.packageName = Constants.PACKAGE_NAME_THEMEPARK;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = Constants.PACKAGE_NAME_THEMEPARK;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    @Test
    public void stickerMakesEffectWithOgqPackage() {
        // The sticker URI carries the package segment that the new effect's info must keep, as
        // asserted below.
        Uri sticker = serveImage("content://test.images/TypeB2/com.ogq.pack/LG#1");
        installThemeApp(Constants.VERSION_CODE_TO_SUPPORT_CHOOSER);
        save("a");
        start();

        openImagePanel();
        // Item 1 is the sticker button; with a theme app at VERSION_CODE_TO_SUPPORT_CHOOSER it
        // starts ACTION_CHOOSE_STICKER.
        grid(R.id.select_image_grid_view).performItemClick(null, 1, 0);
        Intent choose = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Constants.ACTION_CHOOSE_STICKER, choose.getAction());

        shadowOf(act).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(sticker));
        idle(600);
        String name = newEffectName();
        assertEquals(name, current().getName());
        assertEquals("com.ogq.pack", Utils.loadEffectInfo(name).getOGQPackageName());
    }

    @Test
    public void stickerButtonAsksToInstallMissingOrOldThemeApp() {
        save("a");
        start();
        openImagePanel();

        // With no theme app installed the sticker button only shows the install dialog and starts
        // nothing.
        grid(R.id.select_image_grid_view).performItemClick(null, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.theme_park_install_dialog_description),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        dialog.dismiss();
        // A version one below the supported code gets the same dialog.
        installThemeApp(Constants.VERSION_CODE_TO_SUPPORT_CHOOSER - 1);
        grid(R.id.select_image_grid_view).performItemClick(null, 1, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void changeImageReplacesCurrentEffectsImage() {
        save("a", "b");
        select("a");
        start();

        // Tile 2 is "a" here; its change button opens the same image panel under the change_image
        // title.
        tile(2).findViewById(R.id.change_particle).performClick();
        idle(400);
        assertEquals(ctx.getString(R.string.change_image), text(R.id.make_panel_title));
        // Image 3 replaces only "a"'s image: no name is added, "a" is 64 wide afterwards and "b"
        // keeps its 4-pixel image.
        pickImage(3);

        assertEquals(List.of("a", "b"), Utils.getEffectNameList(ctx));
        assertEquals(64, Utils.loadEffectBitmapImage("a").getWidth());
        assertEquals(4, Utils.loadEffectBitmapImage("b").getWidth());
        assertEquals("a", current().getName());
    }

    @Test
    public void deleteRemovesEffectAndSelectsNextButKeepsLastOne() {
        save("a", "b", "c");
        select("c");
        start();

        // Tile 1 is "c", newest and selected; its delete button first asks for confirmation.
        tile(1).findViewById(R.id.delete_particle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.remove_check), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(600);

        assertFalse(Utils.validateFileExist("c"));
        assertEquals(List.of("a", "b"), Utils.getEffectNameList(ctx));
        // With "c" deleted, "b" becomes the checked effect.
        assertEquals("b", current().getName());

        // Deleting "b" leaves "a" at tile 1; trying to delete that last effect only shows a toast.
        tile(1).findViewById(R.id.delete_particle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(600);
        tile(1).findViewById(R.id.delete_particle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);

        assertEquals(ctx.getString(R.string.last_effect_delete_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a"), Utils.getEffectNameList(ctx));
        // The last effect's files and name are kept.
        assertTrue(Utils.validateFileExist("a"));
    }

    private void clickChip(int position) {
        GridView grid = grid(R.id.control_panel_color_gridview);
        // The click goes to the chip's icon_container on a freshly built chip.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.icon_container).performClick();
        idle(600);
    }

    @Test
    public void colorTabWritesColorIntoStyleFileAndEmitter() {
        save("a");
        select("a");
        start();
        EdgeLightingStyle style = style(1);

        tab(1);
        // The color panel offers 18 chips.
        assertEquals(18, grid(R.id.control_panel_color_gridview).getAdapter().getCount());
        // The switch turns on the effect color in the stored info.
        act.findViewById(R.id.effect_color_switch).performClick();
        idle(600);
        assertTrue(Utils.loadEffectInfo("a").isUsedEffectColor());

        // Chip 3 writes index, color code and auto off to the file, and recolors the captured
        // style's emitter at once, so the style object is the one the grid holds.
        clickChip(3);
        EmitterItemInfo stored = Utils.loadEffectInfo("a");
        assertEquals(3, stored.getColorIndex());
        assertEquals(ctx.getColor(R.color.color_chip_3), stored.getColorCode());
        assertFalse(stored.isUsedAutoColor());
        assertEquals(ctx.getColor(R.color.color_chip_3), style.getEmitter().getParticleRule().getColor());

        // Chip 17 opens the color picker; "#123456" typed there is stored as the opaque color
        // 0xFF123456.
        clickChip(17);
        SeslColorPickerDialog picker = (SeslColorPickerDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText("#123456");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(600);
        stored = Utils.loadEffectInfo("a");
        assertEquals(17, stored.getColorIndex());
        assertEquals(0xFF123456, stored.getColorCode());
        assertEquals(0xFF123456, style.getEmitter().getParticleRule().getColor());

        // Chip 0 is the auto color: the flag is stored and the emitter goes back to
        // DEFAULT_EFFECT_COLOR.
        clickChip(0);
        assertTrue(Utils.loadEffectInfo("a").isUsedAutoColor());
        assertEquals(Constants.DEFAULT_EFFECT_COLOR, style.getEmitter().getParticleRule().getColor());
    }

    @Test
    public void advancedTabAppliesTypePresetAndOptionMenus() {
        save("a");
        select("a");
        start();
        tab(2);
        GridView types = grid(R.id.effect_type_select_gridview);
        // The advanced tab offers 10 effect types.
        assertEquals(10, types.getAdapter().getCount());

        // Type 1 loads its preset (4 cells, labelled medium) and marks only its own tile selected.
        types.performItemClick(null, 1, 0);
        idle(600);
        EmitterItemInfo stored = Utils.loadEffectInfo("a");
        assertEquals(1, stored.getEffectIndex());
        assertEquals(4, stored.getCellCount());
        assertEquals(ctx.getString(R.string.medium), text(R.id.amount_option_button));
        assertTrue(types.getAdapter().getView(1, null, types).isSelected());
        assertFalse(types.getAdapter().getView(0, null, types).isSelected());

        // Each row is an option button, the menu item to pick and the label the button must then
        // show.
        int[][] choices = {
                {R.id.scale_option_button, R.id.scale_large, R.string.large},
                {R.id.interval_option_button, R.id.interval_long, R.string.long_txt},
                {R.id.amount_option_button, R.id.amount_many, R.string.many},
                {R.id.rotation_option_button, R.id.rotation_weak, R.string.weak}};
        for (int[] choice : choices) {
            act.findViewById(choice[0]).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's listener is called directly with the item instead of a tap on the menu.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(choice[1]));
            assertEquals(ctx.getString(choice[2]), text(choice[0]));
        }
        stored = Utils.loadEffectInfo("a");
        // The picks are stored as scale max 15, interval 35, 8 cells and rotation max 50.
        assertEquals(15f, stored.getScale().max, 0f);
        assertEquals(35, stored.getIntervalTime());
        assertEquals(8, stored.getCellCount());
        assertEquals(50f, stored.getRotationSpeed().max, 0f);

        // Type 9 greys the option layout to alpha 0.4 and makes its buttons unclickable.
        types.performItemClick(null, 9, 0);
        idle(600);
        assertEquals(9, Utils.loadEffectInfo("a").getEffectIndex());
        assertEquals(0.4f, act.findViewById(R.id.effect_option_layout).getAlpha(), 0f);
        assertFalse(act.findViewById(R.id.scale_option_button).isClickable());
    }

    @Test
    public void optionLabelsReadBackStoredValues() {
        // Stored values are mapped back to labels: scale max 1.5 reads very_small, interval 25
        // medium, 2 cells few and rotation 0 none.
        EmitterItemInfo info = new EmitterItemInfo();
        info.getScale().max = 1.5f;
        info.setIntervalTime(25);
        info.setCellCount(2);
        info.getRotationSpeed().max = 0;
        Utils.saveParticle(ctx, new EdgeLightingStyle(ctx, "a",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), info));
        select("a");
        start();

        tab(2);
        assertEquals(ctx.getString(R.string.very_small), text(R.id.scale_option_button));
        assertEquals(ctx.getString(R.string.medium), text(R.id.interval_option_button));
        assertEquals(ctx.getString(R.string.few), text(R.id.amount_option_button));
        assertEquals(ctx.getString(R.string.none), text(R.id.rotation_option_button));
    }

    @Test
    public void tapOnPreviewTogglesPanelAndBackClosesImagePanelFirst() {
        save("a");
        start();
        View root = act.findViewById(R.id.main_root_layout);
        View panel = act.findViewById(R.id.control_panel);

        // A touch at (5, 5) on the root hides the control panel and a second touch shows it again;
        // 400 ms lets each change finish.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(400);
        assertEquals(View.GONE, panel.getVisibility());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(400);
        assertEquals(View.VISIBLE, panel.getVisibility());

        openImagePanel();
        // Back with the image panel open closes only that panel and leaves the activity running.
        act.onBackPressed();
        idle(400);
        assertEquals(View.GONE, act.findViewById(R.id.select_image_panel).getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(act.isFinishing());
    }
}
