/*
 * Hosts the main settings screen, whose master switch turns the SettingFragment on or off and
 * stores the choice as isUsedEdgelightingPlus. The system edge_lighting setting overrides that
 * choice: when it reads 0 the switch is forced off, and trying to turn it on shows a dialog that
 * can open the popup notification style settings. On first launch the activity saves nine bundled
 * particle effects, picks one as selectedEffect if none is set, and sets a flag so later launches
 * skip this. The menu offers an about screen, plus a share item shown only when
 * GtsCellUtils.isGtsAvailable returns true.
 */
package com.samsung.android.edgelightingplus;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.samsung.android.edgelightingplus.fragment.SettingFragment;
import com.samsung.android.edgelightingplus.utils.SALoggingHelper;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.gtscell.utils.GtsCellUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.UUID;

public class MainActivity extends AppCompatActivity {

    private final String TAG = "EDGELIGHTINGPLUS_mainActivity";
    private SettingFragment fragment;
    private SeslSwitchBar mainSwitch;
    /**
     * Cached system edge_lighting value; while it is 0 the master switch is kept off.
     */
    private int isUsedEdgeLighting;


    /**
     * When the system setting is absent, the default is 0 if Utils.isEdgeLightingDefaultOff()
     * returns true and 1 otherwise.
     */
    private void getSettingsValue() {
        isUsedEdgeLighting = Settings.System.getInt(getContentResolver(),
                "edge_lighting", Utils.isEdgeLightingDefaultOff() ? 0 : 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        enableExpandAppBar();
        Utils.makeParticleDir();
        mainSwitch = findViewById(R.id.main_switch);
        mainSwitch.semSetRoundedCorners(15);
        mainSwitch.semSetRoundedCornerColor(15, getColor(R.color.background_color));
        fragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.my_fragment);
        getSettingsValue();
        // The stored choice is applied first and is then overridden when the system setting is 0.
        // Both calls run before the change listener is attached, so neither one writes prefs or
        // touches the fragment.
        mainSwitch.setChecked(Utils.getPrefs(this).getBoolean("isUsedEdgelightingPlus", false));

        if(isUsedEdgeLighting == 0) {
            mainSwitch.setChecked(false);
        }
        mainSwitch.addOnSwitchChangeListener((switchBar, isChecked) -> {
            // With the system setting off, any toggle prompts the user, then turns the switch back
            // off, disables the fragment and stores false.
            if(isUsedEdgeLighting == 0) {
                showNotificationPopupDialog(this.getText(R.string.turn_on_brief_popup).toString());
                mainSwitch.setChecked(false);
                fragment.enable(false);
                Utils.getPrefs(this).edit().putBoolean("isUsedEdgelightingPlus", false).apply();
            } else {
                Utils.getPrefs(this).edit().putBoolean("isUsedEdgelightingPlus", isChecked).apply();
                fragment.enable(isChecked);
            }
        });
        // Needed because the initial setChecked calls ran before the listener existed.
        fragment.enable(mainSwitch.isChecked());
        // The flag is written only at the end of loadDefaultParticle, so an exception there leaves
        // it unset and the effects are loaded again on the next launch.
        if(!Utils.getPrefs(this).getBoolean("isDefaultEffectLoaded", false)){
            loadDefaultParticle();
        }
    }

    private void showNotificationPopupDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getText(R.string.ok), (dialog, which) -> {
            Intent popupNotificationSettingIntent = new Intent();
            popupNotificationSettingIntent.setAction(
                    "android.settings.NOTIFICATION_POPUP_STYLE_SETTINGS");
            // NEW_TASK combined with CLEAR_TASK opens the settings screen in its own task.
            popupNotificationSettingIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(popupNotificationSettingIntent);
        }).setNegativeButton(getText(R.string.cancel), (dialog, which) -> {
        }).setMessage(message).create().show();
    }

    /**
     * Pairs each bundled image with an EmitterItemInfo parsed from a JSON asset, then saves each
     * pair as an EdgeLightingStyle under a fresh random UUID. Any IOException is rethrown
     * unchecked, so nothing is saved unless all nine assets open.
     */
    private void loadDefaultParticle() {
        ArrayList<EffectInfo> infoList = new ArrayList<>();
        String uuid = null;
        try {
            //load star effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.star_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_star.json")),
                            EmitterItemInfo.class)));
            //load cloud effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.cloud_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_cloud.json")),
                            EmitterItemInfo.class)));
            //load alert effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.alert_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_alert.json")),
                            EmitterItemInfo.class)));
            //load rain effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.rain_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_rain.json")),
                            EmitterItemInfo.class)));
            //load snow effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.snow_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_snow.json")),
                            EmitterItemInfo.class)));
            //load popcorn effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.popcorn_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_popcorn.json")),
                            EmitterItemInfo.class)));
            //load heart effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.heart_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_heart.json")),
                            EmitterItemInfo.class)));
            //load shining effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.shining_image)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_shining.json")),
                            EmitterItemInfo.class)));
            //load bubble effect
            infoList.add(new EffectInfo(Utils.drawableToBitmap(getDrawable(R.drawable.decoration_35)),
                    new Gson().fromJson(new InputStreamReader(getAssets().open("effect_bubble.json")),
                            EmitterItemInfo.class)));

            for (int i = 0; i < infoList.size(); i++) {
                uuid = UUID.randomUUID().toString();
                Utils.saveParticle(this, new EdgeLightingStyle(this, uuid, infoList.get(i).bitmap,
                        infoList.get(i).info));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // uuid still holds the last UUID generated, so with no earlier choice the bubble effect,
        // which is saved last, becomes selectedEffect.
        if (Utils.getPrefs(this).getString("selectedEffect", null) == null) {
            Utils.getPrefs(this).edit().putString("selectedEffect", uuid).apply();
        }

        Utils.getPrefs(this).edit().putBoolean("isDefaultEffectLoaded", true).apply();
    }

    private void enableExpandAppBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setExpanded(true);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.picker_menu, menu);
        MenuItem item = menu.findItem(R.id.share_gts);
        // The share item is hidden whenever GtsCellUtils.isGtsAvailable returns false, and
        // availability is checked again when the item is selected.
        if(GtsCellUtils.isGtsAvailable(this)){
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.menu_about){
            Intent launchIntent = new Intent(this.getApplicationContext(), AboutActivity.class);
            startActivity(launchIntent);
        } else if (item.getItemId() == R.id.share_gts) {
            if(GtsCellUtils.isGtsAvailable(this)){
                GtsCellUtils.launchGtsFromApp(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragment.onResume();
        // Re-reads the system setting so that a change made elsewhere, such as in the settings
        // opened from the dialog, is seen; this step can only force the switch off, never back on.
        getSettingsValue();
        if(isUsedEdgeLighting == 0) {
            mainSwitch.setChecked(false);
        }
    }

    @Override
    protected void onStop() {
        // Sends the setting log before the activity stops; onDestroy sends it again.
        SALoggingHelper.getInstance(getBaseContext()).sendSettingFragmentLog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SALoggingHelper.getInstance(getBaseContext()).sendSettingFragmentLog();
        super.onDestroy();
    }

    /**
     * Holds one bundled effect's image and parsed emitter data until loadDefaultParticle saves
     * them.
     */
    class EffectInfo {
        Bitmap bitmap;
        EmitterItemInfo info;

        EffectInfo(Bitmap bitmap, EmitterItemInfo info) {
            this.bitmap = bitmap;
            this.info = info;
        }
    }
}
