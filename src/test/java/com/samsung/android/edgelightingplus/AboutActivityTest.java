/*
 * Robolectric tests of the about screen: each test builds AboutActivity and checks its icons and
 * titles, the dialogs its links open, when the terms link shows, and how the app bar cross-fades
 * the two title frames. setUp empties the effect folders and pins the default locale to US, so the
 * terms link starts hidden unless a test sets a Korean condition itself; tearDown puts back the
 * locale saved before the test. Dialog texts are compared whole against the raw resource files,
 * read as UTF-8.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Locale.setDefault is JVM-wide, so the locale in force before the test is kept here and
     * restored in tearDown; without that a Korean locale left by one test would leak into the
     * next.
     */
    private Locale savedLocale;

    @Before
    public void setUp() {
        EffectFolder.clear();
        savedLocale = Locale.getDefault();
        // With the US locale none of the Korean checks can match by locale, so only a test's own
        // SIM or CSC setting can show the terms link.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    private static AboutActivity start() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out before any lookup.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static String raw(int resId) throws Exception {
        // try-with-resources closes the raw stream; readAllBytes reads the whole resource at once.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(resId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String clickAndReadDialog(View link) {
        link.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Asserting the dialog is showing makes a click that opened nothing fail here instead of
        // reading the message of an older dialog.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private static int resId(ImageView v) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icons are
        // compared by id rather than by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // Job 1, started as the settings menu starts it.
    @Test
    public void menuAboutOpensAboutScreenWithIconTitlesVersionAndProfileCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the menu click starts is taken and reused at the next step, so the screen is
        // built from exactly what the menu sends.
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertEquals(R.mipmap.ic_launcher_round, resId(a.findViewById(R.id.app_icon)));
        assertEquals(R.mipmap.ic_launcher_round, resId(a.findViewById(R.id.collapsed_app_icon)));
        String appName = a.getString(R.string.app_name);
        assertEquals(appName, ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(appName, ((TextView) a.findViewById(R.id.collapsed_title)).getText().toString());
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) a.findViewById(R.id.version)).getText().toString());

        ViewGroup frame = a.findViewById(R.id.dev_members_frame);
        // One card is expected per DEV_PROFILES row, in row order; each row holds the image
        // resource, the name string and the comment string at indexes 0, 1 and 2.
        assertEquals(AboutActivity.DEV_PROFILES.length, frame.getChildCount());
        for (int i = 0; i < AboutActivity.DEV_PROFILES.length; i++) {
            View card = frame.getChildAt(i);
            assertEquals(AboutActivity.DEV_PROFILES[i][0], resId(card.findViewById(R.id.dev_image)));
            assertEquals(a.getString(AboutActivity.DEV_PROFILES[i][1]),
                    ((TextView) card.findViewById(R.id.dev_name)).getText().toString());
            assertEquals(a.getString(AboutActivity.DEV_PROFILES[i][2]),
                    ((TextView) card.findViewById(R.id.dev_comment)).getText().toString());
        }
    }

    // Job 2
    @Test
    public void openSourceLinkShowsNoticeNamingTheLibraries() throws Exception {
        String text = clickAndReadDialog(start().findViewById(R.id.osl));
        assertEquals(raw(R.raw.opensource_announcement_edgelightingplus), text);
        // Besides matching the raw file, the notice must name the Gson version in use.
        assertTrue(text.contains("Gson 2.10.1"));
    }

    // Job 3: no Korean locale, SIM or CSC keeps the terms link hidden.
    @Test
    public void termsHiddenOutsideKorea() {
        assertEquals(View.GONE, start().findViewById(R.id.terms).getVisibility());
    }

    // Job 3: each of the Korean locale, a Korean SIM and a Korean CSC shows the terms link.
    @Test
    public void termsShownForKoreanLocaleSimOrCscAndOpensTermsText() throws Exception {
        // Each Korean condition is set before start and reset right after its check, so every case
        // shows the link by that condition alone.
        Locale.setDefault(Locale.KOREA);
        View terms = start().findViewById(R.id.terms);
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(raw(R.raw.terms_20210108_v1), clickAndReadDialog(terms));
        Locale.setDefault(Locale.US);

        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperator("45005");
        assertEquals(View.VISIBLE, start().findViewById(R.id.terms).getVisibility());
        // The SIM operator is set back before the CSC case, so a visible link there comes from the
        // sales code only.
        shadowOf(tm).setSimOperator("31026");

        ShadowSystemProperties.override("ro.csc.sales_code", "SKT");
        assertEquals(View.VISIBLE, start().findViewById(R.id.terms).getVisibility());
        ShadowSystemProperties.override("ro.csc.sales_code", "XAA");
        // A sales code that does not match leaves the link hidden, proving the visible result just
        // above came from the code.
        assertEquals(View.GONE, start().findViewById(R.id.terms).getVisibility());
    }

    // Job 4
    @Test
    public void scrollingAppBarCrossFadesTitles() {
        AboutActivity a = start();
        AppBarLayout appbar = a.findViewById(R.id.appbar);
        View title = a.findViewById(R.id.title_frame);
        View collapsed = a.findViewById(R.id.collapsed_title_frame);
        int total = appbar.getTotalScrollRange();
        // A zero range would make the fraction below divide by zero, so the layout must give the
        // app bar room to collapse.
        assertTrue(total > 0);
        assertEquals(1f, title.getAlpha(), 0.001f);
        assertEquals(0f, collapsed.getAlpha(), 0.001f);

        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        CoordinatorLayout root = a.findViewById(R.id.main_view);
        // Scrolling the content child up by half the range collapses the app bar by that much; the
        // consumed array is a throwaway and type 0 is a touch scroll.
        behavior.onNestedPreScroll(root, appbar, root.getChildAt(1), 0, total / 2, new int[2], 0);
        // Integer division mirrors the offset the bar actually moves: with a range of 301 the bar
        // moves 150, giving 150/301, about 0.498.
        float half = (total / 2) / (float) total;
        assertEquals(1f - half, title.getAlpha(), 0.001f);
        assertEquals(half, collapsed.getAlpha(), 0.001f);

        // Asking for the whole range again overshoots what is left, so the bar stops fully
        // collapsed: title alpha 0, collapsed title alpha 1.
        behavior.onNestedPreScroll(root, appbar, root.getChildAt(1), 0, total, new int[2], 0);
        assertEquals(0f, title.getAlpha(), 0.001f);
        assertEquals(1f, collapsed.getAlpha(), 0.001f);
    }
}
