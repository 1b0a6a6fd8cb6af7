/*
 * Builds the app's about screen. onCreate sets a layout that draws behind the status bar, then
 * fills the screen in three steps. First it sets the content view and cross-fades the expanded and
 * collapsed title frames as the app bar scrolls. Then it fills in the icon, title, version, an
 * optional terms link and the open-source notice. Last, it adds one row for each entry in
 * DEV_PROFILES. The steps must run in this order because only initLayout calls setContentView.
 */
package com.samsung.android.edgelightingplus;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.edgelightingplus.utils.DeviceUtil;

public class AboutActivity extends Activity {

    static final int APP_ICON_ID = R.mipmap.ic_launcher_round;
    static final int APP_TITLE_ID = R.string.app_name;

    //Array<ImageId, ResIdName, ResIdMessage>
    static final int[][] DEV_PROFILES = {
            {R.drawable.profile_image_1, R.string.profile_title_1, R.string.profile_description_1},
            {R.drawable.profile_image_2, R.string.profile_title_2, R.string.profile_description_2},
            {R.drawable.profile_image_3, R.string.profile_title_3, R.string.profile_description_3}};

    /**
     * Set in initLayout and read by the app bar offset listener on every scroll step.
     */
    View mTitleFrameView;
    View mCollapsedTitleFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OR-ing the flag into the current visibility keeps any flags already set while letting
        // content extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must run before the other init calls; until setContentView runs, their findViewById
        // lookups would find nothing.
        initLayout();

        initBasicInfos();

        initDevMembersLayout();
    }

    private void initLayout() {
        setContentView(R.layout.activity_about);

        mTitleFrameView = findViewById(R.id.title_frame);
        mCollapsedTitleFrameView = findViewById(R.id.collapsed_title_frame);
        final AppBarLayout appBar = findViewById(R.id.appbar);

        // Cross-fade the expanded and collapsed titles while the app bar scrolls
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            int total = appBarLayout.getTotalScrollRange();
            // Offset runs from 0 (expanded) down to -total (collapsed), so alpha goes from 0 to 1.
            // For example, with total 300 and offset -150, both frames sit at 0.5.
            float alpha = Math.abs(offset) / (float) total;

            mCollapsedTitleFrameView.setAlpha(alpha);
            mTitleFrameView.setAlpha(1 - alpha);
        });
    }

    private void initBasicInfos() {
        ((ImageView) findViewById(R.id.app_icon)).setImageResource(APP_ICON_ID);
        ((ImageView) findViewById(R.id.collapsed_app_icon)).setImageResource(APP_ICON_ID);
        ((TextView) findViewById(R.id.title)).setText(APP_TITLE_ID);
        ((TextView) findViewById(R.id.collapsed_title)).setText(APP_TITLE_ID);

        ((TextView) findViewById(R.id.version)).setText(getMyPackageVersionName());

        // The terms link is made visible and clickable only when DeviceUtil reports Korean use;
        // otherwise it keeps the visibility set in the layout.
        if (new DeviceUtil(getApplicationContext()).isKoreanUse()) {
            TextView termsView = findViewById(R.id.terms);
            termsView.setVisibility(View.VISIBLE);
            termsView.setOnClickListener(v -> {
                (new LargeTextViewer()).show(AboutActivity.this, R.raw.terms_20210108_v1, "utf-8");
            });
        }

        findViewById(R.id.osl).setOnClickListener(v -> {
            (new LargeTextViewer()).show(AboutActivity.this, R.raw.opensource_announcement_edgelightingplus, "utf-8");
        });
    }

    private void initDevMembersLayout() {
        ViewGroup devMembersFrame = findViewById(R.id.dev_members_frame);

        // Columns 0, 1 and 2 of each row supply the image, the name string and the description
        // string.
        for (int i = 0; i < DEV_PROFILES.length; i++) {
            // The row is inflated against the frame for its layout params but not attached,
            // because addView below attaches it.
            View item = getLayoutInflater().inflate(R.layout.layout_about_item, devMembersFrame, false);

            ImageView profileImage = item.findViewById(R.id.dev_image);
            profileImage.setImageResource(DEV_PROFILES[i][0]);
            // Clips the image to the view's outline, so a shaped background also shapes the
            // picture.
            profileImage.setClipToOutline(true);

            ((TextView) item.findViewById(R.id.dev_name)).setText(DEV_PROFILES[i][1]);
            ((TextView) item.findViewById(R.id.dev_comment)).setText(DEV_PROFILES[i][2]);

            devMembersFrame.addView(item);
        }
    }

    /**
     * Returns the installed version name of this package, or the empty string when PackageManager
     * throws NameNotFoundException.
     */
    public String getMyPackageVersionName() {
        String versionName = "";

        try {
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
}
