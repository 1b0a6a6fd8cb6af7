/*
 * Runs a screen where the user picks, builds and tunes particle effects for edge lighting,
 * previews each change, and applies one. onCreate wires three control tabs (effect list, colors,
 * advanced options) and an image-select panel, loads the saved effects, then posts SHOW to
 * mHandler. mHandler drives the preview loop: SHOW builds a fresh play view whose emitter comes
 * from mCurEdgeStyle and schedules HIDE 5000 ms later. mCurEdgeStyle is the state every control
 * edits; after an edit the code pushes the new info into the running emitter with setEmitterInfo
 * and restarts the preview through edgeLightingShowChange. Apply hands the chosen name back in a
 * result intent in keyword mode, or stores it in preferences otherwise.
 */
package com.samsung.android.edgelightingplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.picker3.app.SeslColorPickerDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.morphview.MorphView;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.nexus.particle.emitter.Emitter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomEffectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Column count reused by calculateColumnCount; that method overwrites it from the screen width
     * whenever the grid has an adapter, and keeps this starting value otherwise.
     */
    private int mEdgeLightingEffectColumn = Constants.EDGE_LIGHTING_EFFECT_GRIDVIEW_COLUMN_NUM;

    /**
     * Emitter of the preview now playing. The prepare callback in startEdgeLightingEffect sets it,
     * stopEdgeLightingEffect removes it, and each edit passes it to setEmitterInfo so the running
     * preview picks up the change.
     */
    private Emitter emitter;

    private ConstraintLayout rootView;
    private ConstraintLayout mControlPanel;
    private ConstraintLayout mSelectImagePanel;

    private TabLayout controlTabs;
    private HorizontalScrollView controlEffectContainer;
    private GridView controlEffectGridView;
    private EdgeLightingStyleEffectAdapter controlEffectGridViewAdapter;
    private LinearLayout controlColorContainer;
    private GridView controlColorGridView;
    private ColorListAdapter controlColorGridViewAdapter;
    private ScrollView controlAdvancedContainer;
    private GridView effectTypeSelectGridView;
    private EffectTypeSelectGridViewAdapter effectTypeSelectGridViewAdapter;
    private TextView scaleButton;
    private TextView intervalButton;
    private TextView amountButton;
    private TextView rotationButton;
    private LinearLayout effectOptionLayout;

    /**
     * Backing list of the effect grid. The adapter constructor puts the add entry at index 0, and
     * addItem inserts at index 1, so the newest style sits just after the add entry.
     */
    private final ArrayList<EdgeLightingStyle> mEdgeLightingStyleList = new ArrayList<>();

    /**
     * Style being previewed and edited. The adapter constructor first points it at the add entry;
     * loadParticle replaces it with the saved style whose name matches, and it stays the add entry
     * when no name matches.
     */
    private EdgeLightingStyle mCurEdgeStyle;

    private int mScreenWidth;
    private int mScreenHeight;

    private MorphView mMorphView;
    /**
     * Position of the chosen chip in ColorListAdapter.colorList; read from the style in
     * showColorListView and set on each chip tap.
     */
    private int mSelectedColorIndex;
    /**
     * Tab whose container is showing; showBottomBarOption compares against it to skip a switch to
     * the same tab.
     */
    private int mType = Constants.TAB_UNKNOWN;
    private SeslToggleSwitch mEffectColorSwitch;
    private EffectPlayView effectPlayView;
    /**
     * Raised by the handler for 550 ms after each preview start; setColor and selectEffectIndex
     * return early while it is set.
     */
    private boolean mIsDisabled = false;

    /**
     * Image last picked in the select panel; the gallery, sticker and built-in pickers all write
     * it, and makeEffect reads it.
     */
    private Bitmap bitmap;

    /**
     * True when the select panel builds a new style, false when it replaces the image of
     * mCurEdgeStyle; showSelectImagePanel sets it.
     */
    private boolean mIsMakingEffect = false;
    /**
     * Keyword mode changes which style is preselected in loadParticle and where Apply writes the
     * result in onClick.
     */
    private boolean mIsEnteredKeywordSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_layout);
        init();
    }

    /**
     * Order matters here: initControlPanel creates controlEffectGridViewAdapter, whose constructor
     * sets mCurEdgeStyle, and only then can loadParticle add styles and override the selection.
     * The first tab is shown after loading so the grid has items, and SHOW is posted last, once
     * mCurEdgeStyle is final.
     */
    private void init() {
        mScreenWidth = Utils.getScreenWidth(this);
        mScreenHeight = Utils.getScreenHeight(this);

        // Defaults to false, so an intent without the extra opens the normal, preference-backed
        // flow.
        mIsEnteredKeywordSetting = getIntent().getBooleanExtra("isKeywordSetting", false);

        rootView = findViewById(R.id.main_root_layout);
        // Taps on the background toggle the control panel; see mOnRootViewTouchListener.
        rootView.setOnTouchListener(mOnRootViewTouchListener);

        mControlPanel = findViewById(R.id.control_panel);
        // Caps the panel at 80% of screen height, for example 1920 px on a 2400 px tall screen.
        mControlPanel.setMaxHeight((int) (mScreenHeight * 0.8));

        mSelectImagePanel = findViewById(R.id.select_image_panel);
        mSelectImagePanel.setMaxHeight((int) (mScreenHeight * 0.8));

        // The morph view shows a sample notification in grayscale over the preview;
        // startEdgeLightingEffect calls initialize again on every start.
        mMorphView = findViewById(R.id.noti_morph_view);
        mMorphView.setNotiIcon(getDrawable(R.drawable.ic_mail_icon));
        mMorphView.setIsGrayScaled(true);
        mMorphView.setScreenSize(mScreenWidth, mScreenHeight);
        mMorphView.setNotiText(getText(R.string.basic_morph_view_title).toString(), "");
        mMorphView.initialize();

        initControlPanel();
        initSelectImagePanel();

        loadParticle();

        showBottomBarOption(Constants.TAB_EFFECT);

        mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_SHOW);
    }

    private void initControlPanel() {
        controlTabs = findViewById(R.id.control_panel_tabs);
        // Tab positions are fed straight into showBottomBarOption and compared with the TAB_*
        // constants.
        controlTabs.addOnTabSelectedListener(mTabListener);

        initEffectContainer();
        initColorContainer();
        initAdvancedContainer();

        Button applyBtn = findViewById(R.id.control_panel_apply_btn);
        applyBtn.setOnClickListener(this);

        Button cancelBtn = findViewById(R.id.control_panel_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    private void initEffectContainer() {
        controlEffectContainer = findViewById(R.id.control_panel_effect_container);

        controlEffectGridView = findViewById(R.id.control_panel_effect_gridview);
        // Starting column count only; EdgeLightingStyleEffectAdapter.notifyDataSetChanged
        // recomputes it each time the list changes.
        controlEffectGridView.setNumColumns(Constants.EDGE_LIGHTING_EFFECT_GRIDVIEW_COLUMN_NUM);
        // The adapter is built here but attached to the grid only in showEffectListView; its
        // constructor adds the add entry and sets mCurEdgeStyle.
        controlEffectGridViewAdapter = new EdgeLightingStyleEffectAdapter();
    }

    private void initColorContainer() {
        controlColorContainer = findViewById(R.id.control_panel_color_container);
        controlColorGridView = findViewById(R.id.control_panel_color_gridview);
        controlColorGridViewAdapter = new ColorListAdapter();

        mEffectColorSwitch = findViewById(R.id.effect_color_switch);
        // A tap on the switch fires both listeners: the checked listener stores the flag in the
        // style and emitter, and the click listener restarts the preview.
        mEffectColorSwitch.setOnCheckedChangeListener(mSwitchChangeListener);
        mEffectColorSwitch.setOnClickListener(mShowChangeEffectClickListener);
    }

    private void initAdvancedContainer() {
        controlAdvancedContainer = findViewById(R.id.control_panel_advanced_container);
        effectTypeSelectGridView = findViewById(R.id.effect_type_select_gridview);
        // Five columns with 20 px gaps lay the ten type icons out in two rows.
        effectTypeSelectGridView.setNumColumns(5);
        effectTypeSelectGridView.setHorizontalSpacing(20);
        effectTypeSelectGridView.setVerticalSpacing(20);

        effectTypeSelectGridViewAdapter = new EffectTypeSelectGridViewAdapter();
        // The tapped index picks the preset, and the switch cases must stay in the same order as
        // the addItem calls below: index 0 is the snow icon and calls setSnowEffect, index 9 is
        // the none icon. After the preset is written, setEmitterInfo pushes it to the running
        // emitter, changeSettingPopupMenu relabels the option buttons from the new values, and the
        // preview restarts.
        effectTypeSelectGridView.setOnItemClickListener((adapterView, view, index, id) -> {
            effectTypeSelectGridViewAdapter.setActive(index);
            mCurEdgeStyle.getInfo().setEffectIndex(index);
            // Options are re-enabled first so that only the none preset, case 9, ends with them
            // dimmed.
            disableEffectOption(false);

            switch (index) {
                case 0 -> mCurEdgeStyle.getInfo().setSnowEffect();
                case 1 -> mCurEdgeStyle.getInfo().setRainEffect();
                case 2 -> mCurEdgeStyle.getInfo().setCloudEffect();
                case 3 -> mCurEdgeStyle.getInfo().setShiningEffect();
                case 4 -> mCurEdgeStyle.getInfo().setAlertEffect();
                case 5 -> mCurEdgeStyle.getInfo().setBubbleEffect();
                case 6 -> mCurEdgeStyle.getInfo().setHeartEffect();
                case 7 -> mCurEdgeStyle.getInfo().setPopcornEffect();
                case 8 -> mCurEdgeStyle.getInfo().setScaleUpEffect();
                case 9 -> {
                    mCurEdgeStyle.getInfo().setNoneEffect();
                    disableEffectOption(true);
                }
                default -> {}
            }

            mCurEdgeStyle.setEmitterInfo(emitter);
            changeSettingPopupMenu();
            edgeLightingShowChange();
        });

        // Insertion order sets each icon's index, which the item click switch above maps to a
        // preset; reordering here needs the switch changed too.
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_snow);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_rain);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_cloud);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_twinkle);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_alert);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_bubble);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_heart);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_popcorn);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_zoom);
        effectTypeSelectGridViewAdapter.addItem(R.drawable.ic_p_none);
        effectTypeSelectGridView.setAdapter(effectTypeSelectGridViewAdapter);

        scaleButton = findViewById(R.id.scale_option_button);
        intervalButton = findViewById(R.id.interval_option_button);
        amountButton = findViewById(R.id.amount_option_button);
        rotationButton = findViewById(R.id.rotation_option_button);
        effectOptionLayout = findViewById(R.id.effect_option_layout);

        scaleButton.setOnClickListener(optionMenuClickListener);
        intervalButton.setOnClickListener(optionMenuClickListener);
        amountButton.setOnClickListener(optionMenuClickListener);
        rotationButton.setOnClickListener(optionMenuClickListener);
    }

    /**
     * One listener serves all four option buttons; showPopup branches on the view id.
     */
    View.OnClickListener optionMenuClickListener = this::showPopup;

    /**
     * Inflates the menu that belongs to the tapped option button; a view with any other id gets an
     * empty menu. A chosen item writes its title onto the button, is mapped to a value by the
     * matching setter, is pushed into the running emitter and restarts the preview.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();

        switch (v.getId()) {
            case R.id.scale_option_button -> inflater.inflate(R.menu.scale_menu, popup.getMenu());
            case R.id.interval_option_button ->
                    inflater.inflate(R.menu.interval_menu, popup.getMenu());
            case R.id.amount_option_button ->
                    inflater.inflate(R.menu.amount_menu, popup.getMenu());
            case R.id.rotation_option_button ->
                    inflater.inflate(R.menu.rotation_menu, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(item -> {
            ((TextView) v).setText(item.getTitle());

            switch (v.getId()) {
                case R.id.scale_option_button -> setScale(item.getItemId());
                case R.id.interval_option_button -> setInterval(item.getItemId());
                case R.id.amount_option_button -> setAmount(item.getItemId());
                case R.id.rotation_option_button -> setRotation(item.getItemId());
            }

            // Guards the push into the emitter; the setter calls above already dereference
            // mCurEdgeStyle.
            if (mCurEdgeStyle != null) {
                mCurEdgeStyle.setEmitterInfo(emitter);
            }

            edgeLightingShowChange();
            return true;
        });

        popup.show();
    }

    /**
     * Stores a min and max scale. changeSettingPopupMenu reads back only the max: 15 gives large,
     * 7 medium, 3 small and 1.5 very small, since 1.5 is at most 2.
     */
    private void setScale(int itemId) {
        switch (itemId) {
            case R.id.scale_large -> mCurEdgeStyle.setScale(7f, 15f);
            case R.id.scale_medium -> mCurEdgeStyle.setScale(3f, 7f);
            case R.id.scale_small -> mCurEdgeStyle.setScale(1f, 3f);
            case R.id.scale_very_small -> mCurEdgeStyle.setScale(1f, 1.5f);
        }
    }

    /**
     * Interval values line up with the label cut points in changeSettingPopupMenu: 15 shows short,
     * 25 medium, 35 long.
     */
    private void setInterval(int itemId) {
        switch (itemId) {
            case R.id.interval_long -> mCurEdgeStyle.getInfo().setIntervalTime(35);
            case R.id.interval_medium -> mCurEdgeStyle.getInfo().setIntervalTime(25);
            case R.id.interval_short -> mCurEdgeStyle.getInfo().setIntervalTime(15);
        }
    }

    /**
     * Menu items map to 8, 4, 2 and 1; the label shown later comes from getCellCount in
     * changeSettingPopupMenu, whose cut points are 1, 2 and up to 4.
     */
    private void setAmount(int itemId) {
        switch (itemId) {
            case R.id.amount_many -> mCurEdgeStyle.setAmount(8);
            case R.id.amount_medium -> mCurEdgeStyle.setAmount(4);
            case R.id.amount_few -> mCurEdgeStyle.setAmount(2);
            case R.id.amount_one -> mCurEdgeStyle.setAmount(1);
        }
    }

    /**
     * Speed and starting value get the same symmetric range. changeSettingPopupMenu labels from
     * the max speed: 200 strong, 100 medium, 50 weak, 0 none.
     */
    private void setRotation(int itemId) {
        switch (itemId) {
            case R.id.rotation_strong -> {
                mCurEdgeStyle.setRotationSpeed(-200, 200);
                mCurEdgeStyle.setRotationValue(-200, 200);
            }
            case R.id.rotation_medium -> {
                mCurEdgeStyle.setRotationSpeed(-100, 100);
                mCurEdgeStyle.setRotationValue(-100, 100);
            }
            case R.id.rotation_weak -> {
                mCurEdgeStyle.setRotationSpeed(-50, 50);
                mCurEdgeStyle.setRotationValue(-50, 50);
            }
            case R.id.rotation_none -> {
                mCurEdgeStyle.setRotationSpeed(0, 0);
                mCurEdgeStyle.setRotationValue(0, 0);
            }
        }
    }

    /**
     * true dims the option row to 40% and makes the four buttons unclickable; false restores full
     * alpha and clicks. It is used for the none preset and whenever the cell count is zero.
     */
    private void disableEffectOption(boolean state) {
        if (state) {
            effectOptionLayout.setAlpha(0.4f);
            effectOptionLayout.setClickable(false);
            scaleButton.setClickable(false);
            intervalButton.setClickable(false);
            amountButton.setClickable(false);
            rotationButton.setClickable(false);
        } else {
            effectOptionLayout.setAlpha(1f);
            effectOptionLayout.setClickable(true);
            scaleButton.setClickable(true);
            intervalButton.setClickable(true);
            amountButton.setClickable(true);
            rotationButton.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the image-select panel and returns to the control panel; only when
        // that panel is not visible does it leave the activity.
        if (mSelectImagePanel.getVisibility() == View.VISIBLE) {
            hideMakeEffectPanel();
        } else {
            super.onBackPressed();
        }
    }

    private void initSelectImagePanel() {
        // Fills the image grid and sets its special picker entries before the cancel button is
        // wired.
        initParticleLibraryField();

        Button cancelBtn = findViewById(R.id.make_panel_cancel_btn);
        cancelBtn.setOnClickListener(view -> {
            hideMakeEffectPanel();
        });
    }

    /**
     * Result from the sticker chooser. On RESULT_OK it reads a package name from the returned URI,
     * decodes and resizes the image into bitmap, then either builds a new style or swaps the image
     * of the current one. Other result codes change nothing.
     */
    ActivityResultLauncher<Intent> stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK) {
            String packageName;
            Bitmap stickerBitmap;
            try {
                // The sticker package name is embedded in the returned URI
                Matcher matcher = Pattern.compile("TypeB2/(.*?)/LG#").matcher(data.getData().toString());
                // When the URI does not contain both markers, the package name is null.
                packageName = matcher.find() ? matcher.group(1) : null;
                // The same decoded bitmap goes into the shared field, read by makeEffect, and into
                // the local used for the replace path.
                stickerBitmap = bitmap = Utils.resizeBitmap(ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), data.getData())));
            } catch (IOException e) {
                // A decode failure is rethrown unchecked and is not handled here.
                throw new RuntimeException(e);
            }
            // The mode was fixed when the panel opened, in showSelectImagePanel.
            if (mIsMakingEffect) {
                makeEffect(UUID.randomUUID().toString());
            } else {
                // Replace path: the new image is saved with the style, the grid redrawn for its
                // thumbnail, the panel closed and the preview restarted.
                mCurEdgeStyle.setBitmap(stickerBitmap);
                Utils.saveEffectBitmap(mCurEdgeStyle);
                controlEffectGridViewAdapter.notifyDataSetChanged();
                hideMakeEffectPanel();
                edgeLightingShowChange();
            }
            // Runs after either branch; in the making case makeEffect has already set
            // mCurEdgeStyle to the new style, so the name lands on it.
            mCurEdgeStyle.setOGQPackageName(packageName);
        }
    });

    /**
     * Result from the gallery picker. On RESULT_OK the picked image is decoded, turned by its
     * stored orientation, resized into bitmap, and then used exactly as in stickerLauncher.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK) {
            // The stream is closed on every path.
            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                Bitmap pickedBitmap = BitmapFactory.decodeStream(stream);
                // A file that is no image decodes to null, and nothing is made from it.
                if (pickedBitmap == null) {
                    return;
                }

                // Rotate the picked image according to its stored orientation
                String[] projection = {"orientation"};
                Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
                // Stays 0 when the query returns no cursor, no row or a null value, so the image
                // is used unturned; a stored 90 turns it by 90 degrees.
                int orientation = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        orientation = cursor.getInt(0);
                    }
                    cursor.close();
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // createBitmap with the rotation matrix and filtering yields the upright copy,
                // which resizeBitmap then scales.
                bitmap = Utils.resizeBitmap(Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true));
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (mIsMakingEffect) {
                makeEffect(UUID.randomUUID().toString());
            } else {
                mCurEdgeStyle.setBitmap(bitmap);
                Utils.saveEffectBitmap(mCurEdgeStyle);
                controlEffectGridViewAdapter.notifyDataSetChanged();
                hideMakeEffectPanel();
                edgeLightingShowChange();
            }
            // Gallery images carry no sticker package, so any earlier one is cleared.
            mCurEdgeStyle.setOGQPackageName(null);
        }
    });

    /**
     * Builds the image grid from Constants.particleRes. Two positions open external pickers whose
     * results arrive in launcher and stickerLauncher; every other position is a built-in drawable
     * used at once as the effect image.
     */
    private void initParticleLibraryField() {
        GridView particleView = findViewById(R.id.select_image_grid_view);
        SelectImageGridViewAdapter particleViewAdapter = new SelectImageGridViewAdapter();
        for (int i : Constants.particleRes) {
            particleViewAdapter.addItem(i);
        }
        particleView.setAdapter(particleViewAdapter);
        particleView.setOnItemClickListener((adapterView, view, index, id) -> {
            if (index == Constants.GALLERY_PICKER_BUTTON) {
                // ACTION_PICK limited to image types; the result is handled by launcher.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                launcher.launch(intent);
            } else if (index == Constants.OGQ_PICKER_BUTTON) {
                // When the sticker chooser is not available, a dialog offers the install page
                // instead.
                if (ThemeParkWrapper.isChooserSupported(CustomEffectActivity.this)) {
                    stickerLauncher.launch(ThemeParkWrapper.getOGQStickerIntent());
                } else {
                    showThemeParkInstallDialog();
                }
            } else {
                // getItem returns the boxed drawable id stored by addItem, so the cast to Integer
                // is needed.
                bitmap = Utils.drawableToBitmap(getDrawable((Integer) particleViewAdapter.getItem(index)));
                if (mIsMakingEffect) {
                    makeEffect(UUID.randomUUID().toString());
                } else {
                    mCurEdgeStyle.setBitmap(bitmap);
                    Utils.saveEffectBitmap(mCurEdgeStyle);
                    controlEffectGridViewAdapter.notifyDataSetChanged();
                    hideMakeEffectPanel();
                    edgeLightingShowChange();
                }
                mCurEdgeStyle.setOGQPackageName(null);
            }
        });
    }

    /**
     * Shows a message with an OK button that opens the install page; dismissing it does nothing
     * else.
     */
    private void showThemeParkInstallDialog() {
        AlertDialog.Builder installDialogBuilder = new AlertDialog.Builder(this);
        installDialogBuilder.setMessage(getText(R.string.theme_park_install_dialog_description))
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        startActivity(ThemeParkWrapper.getInstallPageIntent()));
        AlertDialog installDialog = installDialogBuilder.create();
        installDialog.show();
    }

    /**
     * Only selection matters; reselecting a tab does nothing, and showBottomBarOption would ignore
     * it anyway because mType already matches.
     */
    TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            showBottomBarOption(position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Switches to the container for the given tab unless it is already showing. The new container
     * is shown only when hideBottomBarSubOption reports that it hid one, so a switch needs some
     * container visible beforehand.
     */
    private void showBottomBarOption(int position) {
        if (position == Constants.TAB_EFFECT && mType != Constants.TAB_EFFECT) {
            if (hideBottomBarSubOption(position)) {
                showEffectListView();
            }
        } else if (position == Constants.TAB_COLOR && mType != Constants.TAB_COLOR) {
            if (hideBottomBarSubOption(position)) {
                showColorListView();
            }
        } else if (position == Constants.TAB_SETTING && mType != Constants.TAB_SETTING) {
            if (hideBottomBarSubOption(position)) {
                showSettingView();
            }
        }
    }

    /**
     * Hides every visible container and returns whether it hid any. mType moves to the new
     * position only in that case, so a failed switch leaves mType unchanged.
     */
    private boolean hideBottomBarSubOption(int position) {
        boolean ret = false;
        if (controlEffectContainer != null && controlEffectContainer.getVisibility() == View.VISIBLE) {
            controlEffectContainer.setVisibility(View.GONE);
            ret = true;
        }
        if (controlColorContainer != null && controlColorContainer.getVisibility() == View.VISIBLE) {
            controlColorContainer.setVisibility(View.GONE);
            ret = true;
        }
        if (controlAdvancedContainer != null && controlAdvancedContainer.getVisibility() == View.VISIBLE) {
            controlAdvancedContainer.setVisibility(View.GONE);
            ret = true;
        }
        // mType records the tab now shown. It starts at TAB_UNKNOWN, so the first call to
        // showBottomBarOption(TAB_EFFECT) is not skipped.
        if (ret && position >= 0) {
            mType = position;
        }
        return ret;
    }

    /**
     * The adapter is attached only now; notifyDataSetChanged then recomputes the column count and
     * grid width before the container appears.
     */
    private void showEffectListView() {
        controlEffectGridView.setAdapter(controlEffectGridViewAdapter);
        controlEffectGridViewAdapter.notifyDataSetChanged();
        controlEffectContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Syncs the color tab with the current style: the selected chip index and the switch both come
     * from its info. setChecked fires mSwitchChangeListener, which writes the same flag back and
     * re-applies the info to the emitter.
     */
    private void showColorListView() {
        controlColorContainer.setVisibility(View.VISIBLE);
        controlColorGridView.setAdapter(controlColorGridViewAdapter);
        mSelectedColorIndex = mCurEdgeStyle.getInfo().getColorIndex();
        mEffectColorSwitch.setChecked(mCurEdgeStyle.getInfo().isUsedEffectColor());
        controlColorGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Relabels the advanced tab from the stored values of mCurEdgeStyle and frames its effect type
     * icon. It runs when the tab opens and after a preset change, so the labels always reflect the
     * real values rather than the last menu pick.
     */
    private void changeSettingPopupMenu() {
        effectTypeSelectGridViewAdapter.setActive(mCurEdgeStyle.getInfo().getEffectIndex());

        float maxScale = mCurEdgeStyle.getInfo().getScale().max;
        int interval = mCurEdgeStyle.getInfo().getIntervalTime();
        int cellCount = mCurEdgeStyle.getInfo().getCellCount();
        float maxRotationSpeed = mCurEdgeStyle.getInfo().getRotationSpeed().max;

        // For example, a max scale of 7 fails the first two checks and shows medium, and 10 falls
        // through to large.
        if (maxScale <= 2) {
            scaleButton.setText(getText(R.string.very_small));
        } else if (maxScale <= 3) {
            scaleButton.setText(getText(R.string.small));
        } else if (maxScale <= 7) {
            scaleButton.setText(getText(R.string.medium));
        } else {
            scaleButton.setText(getText(R.string.large));
        }

        // For example, 20 is above 15 and at most 25, so it shows medium.
        if (interval <= 15) {
            intervalButton.setText(getText(R.string.short_txt));
        } else if (interval <= 25) {
            intervalButton.setText(getText(R.string.medium));
        } else {
            intervalButton.setText(getText(R.string.long_txt));
        }

        // Zero cells means nothing is emitted, so the options are dimmed as for the none preset.
        if (cellCount == 0) {
            disableEffectOption(true);
        } else {
            disableEffectOption(false);
        }

        if (cellCount == 1) {
            amountButton.setText(getText(R.string.very_few));
        } else if (cellCount == 2) {
            amountButton.setText(getText(R.string.few));
        } else if (cellCount <= 4) {
            amountButton.setText(getText(R.string.medium));
        } else {
            amountButton.setText(getText(R.string.many));
        }

        // Exactly 0 shows none; 80 falls in the second band and shows medium.
        if (maxRotationSpeed == 0) {
            rotationButton.setText(getText(R.string.none));
        } else if (maxRotationSpeed <= 50) {
            rotationButton.setText(getText(R.string.weak));
        } else if (maxRotationSpeed <= 100) {
            rotationButton.setText(getText(R.string.medium));
        } else {
            rotationButton.setText(getText(R.string.strong));
        }
    }

    private void showSettingView() {
        // The container is shown before the labels are refreshed from the current style.
        controlAdvancedContainer.setVisibility(View.VISIBLE);
        changeSettingPopupMenu();
    }

    /**
     * Loads each saved effect's image and info and wraps them as styles. Each addItem inserts at
     * index 1, so the grid ends up in reverse load order: names a, b, c give add, c, b, a. Each
     * insert also recomputes the grid columns.
     */
    private void loadParticle() {
        var list = Utils.getEffectNameList(this);
        for (var name : list) {
            Bitmap bitmap = Utils.loadEffectBitmapImage(name);
            EmitterItemInfo info = Utils.loadEffectInfo(name);
            EdgeLightingStyle style = new EdgeLightingStyle(this, name, bitmap, info);

            if (mIsEnteredKeywordSetting) {
                // A missing extra gives null, which equals never matches, so the add entry stays
                // selected.
                String keywordEffectName = getIntent().getStringExtra("keywordEffectName");
                if (style.getName().equals(keywordEffectName)) {
                    mCurEdgeStyle = style;
                }
            } else {
                // The saved selection from a previous Apply; with none stored, the add entry stays
                // selected.
                String selectedEffect = Utils.getPrefs(this).getString("selectedEffect", null);
                if (style.getName().equals(selectedEffect)) {
                    mCurEdgeStyle = style;
                }
            }

            controlEffectGridViewAdapter.addItem(style);
        }
    }

    /**
     * Apply in keyword mode returns the chosen name as effectName in a RESULT_OK intent; otherwise
     * it stores it as selectedEffect. Both close the screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.control_panel_apply_btn) {
            if (mIsEnteredKeywordSetting) {
                Intent intent = new Intent();
                intent.putExtra("effectName", mCurEdgeStyle.getName());
                setResult(RESULT_OK, intent);
            } else {
                Utils.getPrefs(this).edit().putString("selectedEffect", mCurEdgeStyle.getName()).apply();
            }
            finish();
        } else if (view.getId() == R.id.control_panel_cancel_btn) {
            // When the stored effect's file no longer exists, for example after it was deleted
            // here, the preference falls back to the style at index 1, the first entry after the
            // add entry.
            if (!Utils.validateFileExist(Utils.getPrefs(this).getString("selectedEffect", null))) {
                Utils.getPrefs(this).edit().putString("selectedEffect", mEdgeLightingStyleList.get(1).getName()).apply();
            }
            finish();
        }
    }

    /**
     * Sets the grid width to fit exactly the given columns, measuring the first item with no
     * constraints. For item width 100, spacing 10, padding 20 and 4 columns: 400 + 30 + 40 = 470
     * px. Without an adapter or a first view it leaves the width as is.
     */
    private void setDynamicWidth(GridView gridView, int columns) {
        if (gridView == null || gridView.getAdapter() == null) {
            return;
        }
        View sampleView = gridView.getAdapter().getView(0, null, gridView);
        if (sampleView == null) {
            return;
        }

        sampleView.measure(0, 0);
        gridView.measure(0, 0);

        int padding = getResources().getDimensionPixelSize(R.dimen.settings_edge_lighting_style_option_effect_start_end_padding);
        int width = sampleView.getMeasuredWidth() * columns + gridView.getHorizontalSpacing() * (columns - 1) + padding * 2;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = width;
        gridView.setLayoutParams(params);

        gridView.requestLayout();
    }

    /**
     * First works out how many items fit across the screen: (screen width minus margin) divided by
     * (item width plus spacing). For 1080 - 40 = 1040 and 120 + 10 = 130 that is 8. Up to 8 items
     * use one row of itemCount columns, up to 16 use 8 columns, and more are split by
     * divideNumber: with a divideNumber of 2, 20 items give 10 columns and 21 give 10 + 1 = 11.
     */
    private int calculateColumnCount(GridView gridView, int divideNumber, int itemCount) {
        if (gridView != null && gridView.getAdapter() != null) {
            int windowWidth = getResources().getDisplayMetrics().widthPixels;
            int padding = getResources().getDimensionPixelSize(R.dimen.settings_edge_lighting_style_color_option_custom_color_margin_start);
            windowWidth -= padding;

            View sampleView = gridView.getAdapter().getView(0, null, gridView);
            gridView.measure(0, 0);
            sampleView.measure(0, 0);
            int viewWidth = sampleView.getMeasuredWidth() + gridView.getHorizontalSpacing();
            mEdgeLightingEffectColumn = windowWidth / viewWidth;
        }

        if (itemCount <= mEdgeLightingEffectColumn) {
            return itemCount;
        }
        if (itemCount <= mEdgeLightingEffectColumn * 2) {
            return mEdgeLightingEffectColumn;
        }
        if (itemCount % 2 == 0) {
            return itemCount / divideNumber;
        }
        return (itemCount / divideNumber) + 1;
    }

    /**
     * Only ACTION_DOWN on the background counts, and only while the image panel is gone. A visible
     * control panel is hidden and the preview kept alive; a hidden one is shown. Returning false
     * leaves the event to other handlers.
     */
    View.OnTouchListener mOnRootViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (mSelectImagePanel.getVisibility() == View.GONE) {
                    if (mControlPanel.getVisibility() == View.VISIBLE) {
                        edgeLightingShowMaintain();
                        playHidePanelAnimation(mControlPanel);
                    } else {
                        playShowPanelAnimation(mControlPanel);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Serves mEdgeLightingStyleList to the effect grid. Creating it adds the add entry and makes
     * it current, and each data change resizes the grid before redrawing.
     */
    private class EdgeLightingStyleEffectAdapter extends BaseAdapter {
        public EdgeLightingStyleEffectAdapter() {
            initializeEffectList();
        }

        private void initializeEffectList() {
            Drawable drawable = getDrawable(R.drawable.ic_plus);
            mCurEdgeStyle = new EdgeLightingStyle(getApplicationContext(), getText(R.string.add).toString(), Utils.drawableToBitmap(drawable), new EmitterItemInfo(Constants.MOVEMENT_TYPE_NONE));
            mEdgeLightingStyleList.add(mCurEdgeStyle);
        }

        @Override
        public void notifyDataSetChanged() {
            // Columns and width must be set before the base call, so the redraw uses the new
            // layout.
            controlEffectGridView.setNumColumns(calculateColumnCount(controlEffectGridView, Constants.EDGE_LIGHTING_EFFECT_GRIDVIEW_ROW_NUM, getCount()));
            setDynamicWidth(controlEffectGridView, calculateColumnCount(controlEffectGridView, Constants.EDGE_LIGHTING_EFFECT_GRIDVIEW_ROW_NUM, getCount()));
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mEdgeLightingStyleList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEdgeLightingStyleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addItem(EdgeLightingStyle style) {
            // Index 1 keeps the add entry first, whatever is inserted.
            mEdgeLightingStyleList.add(1, style);
            notifyDataSetChanged();
        }

        /**
         * The check mark and the change and delete buttons show only on the current style and
         * never on the add position. Tapping the add position opens the select panel to build a
         * new style; tapping any other entry selects it. A new holder is filled on each call.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final Context context = viewGroup.getContext();

            EffectListViewHolder effectListViewHolder = new EffectListViewHolder();
            final EdgeLightingStyle edgeLightingStyle = mEdgeLightingStyleList.get(position);

            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.lighting_style_item_holder, viewGroup, false);
            }

            effectListViewHolder.effectIv = view.findViewById(R.id.item_image);
            effectListViewHolder.checkIv = view.findViewById(R.id.item_image_check);
            effectListViewHolder.changeParticle = view.findViewById(R.id.change_particle);
            effectListViewHolder.deleteParticle = view.findViewById(R.id.delete_particle);

            effectListViewHolder.effectIv.setImageBitmap(edgeLightingStyle.getBitmap());

            // Compared by identity, so only the very object held in mCurEdgeStyle is marked.
            if (mCurEdgeStyle != null && mCurEdgeStyle == edgeLightingStyle && position != Constants.ADD_PARTICLE_BUTTON) {
                effectListViewHolder.checkIv.setVisibility(View.VISIBLE);
                effectListViewHolder.changeParticle.setVisibility(View.VISIBLE);
                effectListViewHolder.deleteParticle.setVisibility(View.VISIBLE);
            } else {
                effectListViewHolder.checkIv.setVisibility(View.INVISIBLE);
                effectListViewHolder.changeParticle.setVisibility(View.GONE);
                effectListViewHolder.deleteParticle.setVisibility(View.GONE);
            }

            view.setOnClickListener(v -> {
                if (position == Constants.ADD_PARTICLE_BUTTON) {
                    showSelectImagePanel(true);
                } else {
                    selectEffectIndex(edgeLightingStyle);
                }
            });

            effectListViewHolder.changeParticle.setOnClickListener(v -> {
                // Opens the select panel in replace mode, so the picked image goes to the current
                // style.
                showSelectImagePanel(false);
            });

            effectListViewHolder.deleteParticle.setOnClickListener(v -> showRemoveEffectDialog(context, edgeLightingStyle));

            return view;
        }

        /**
         * Deleting is refused while only the add entry and one style remain, a size of 2, so at
         * least one real style survives. Otherwise the style leaves the list and storage and the
         * entry at index 1 is selected; if the deleted style was current, that selection restarts
         * the preview.
         */
        private void showRemoveEffectDialog(Context context, EdgeLightingStyle edgeLightingStyle) {
            new AlertDialog.Builder(context)
                    .setTitle(getText(R.string.remove_check))
                    .setNegativeButton(getText(R.string.cancel), null)
                    .setPositiveButton(getText(R.string.delete), (dialog, which) -> {
                        if (mEdgeLightingStyleList.size() == 2) {
                            Toast.makeText(context, getText(R.string.last_effect_delete_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            mEdgeLightingStyleList.remove(edgeLightingStyle);
                            Utils.deleteEffect(getApplicationContext(), edgeLightingStyle.getName());
                            selectEffectIndex(mEdgeLightingStyleList.get(1));
                            notifyDataSetChanged();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Plain holder filled fresh on each getView; it is not cached on the view.
     */
    static class EffectListViewHolder {
        ImageView effectIv;
        ImageView checkIv;
        FrameLayout changeParticle;
        FrameLayout deleteParticle;
    }

    /**
     * Color chips: index 0 is the auto/default color, then 16 fixed chips, then a last entry that
     * opens the custom picker, 18 in all. The recent colors offered by the picker are loaded from
     * preferences on creation.
     */
    private class ColorListAdapter extends BaseAdapter {
        ArrayList<Integer> colorList;
        ArrayList<Integer> recentColorList;

        public ColorListAdapter() {
            colorList = new ArrayList<>();
            colorList.add(Constants.DEFAULT_EFFECT_COLOR);
            colorList.add(getColor(R.color.color_chip_1));
            colorList.add(getColor(R.color.color_chip_2));
            colorList.add(getColor(R.color.color_chip_3));
            colorList.add(getColor(R.color.color_chip_4));
            colorList.add(getColor(R.color.color_chip_5));
            colorList.add(getColor(R.color.color_chip_6));
            colorList.add(getColor(R.color.color_chip_7));
            colorList.add(getColor(R.color.color_chip_8));
            colorList.add(getColor(R.color.color_chip_9));
            colorList.add(getColor(R.color.color_chip_10));
            colorList.add(getColor(R.color.color_chip_11));
            colorList.add(getColor(R.color.color_chip_12));
            colorList.add(getColor(R.color.color_chip_13));
            colorList.add(getColor(R.color.color_chip_14));
            colorList.add(getColor(R.color.color_chip_15));
            colorList.add(getColor(R.color.color_chip_16));
            // Placeholder for the picker chip; getView gives the last position a selector
            // background instead of a tint, so this value is never drawn.
            colorList.add(0);

            loadRecentColor();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return colorList.size();
        }

        @Override
        public Object getItem(int position) {
            // Chip clicks read their position from the container's tag instead of this.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * When true, getView attaches no click listener to the chips.
         */
        private boolean mAreDisabledAll = false;

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ColorListViewHolder colorListViewHolder;

            // The holder is kept in the view's tag so a recycled view skips the lookups.
            if (view == null) {
                view = createConvertView(parent);

                colorListViewHolder = new ColorListViewHolder();
                colorListViewHolder.container = view.findViewById(R.id.icon_container);
                colorListViewHolder.iconView = view.findViewById(R.id.color_icon);
                colorListViewHolder.selectIV = view.findViewById(R.id.color_select_icon);
                colorListViewHolder.outRing = view.findViewById(R.id.color_out_ring);

                view.setTag(colorListViewHolder);
            } else {
                colorListViewHolder = (ColorListViewHolder) view.getTag();
            }

            if (position == 0) {
                colorListViewHolder.iconView.setText(getText(R.string.auto));
            }

            if (position == colorList.size() - 1) {
                colorListViewHolder.iconView.setBackgroundResource(R.drawable.edge_lighting_setting_color_select);
            } else {
                Drawable drawable = getDrawable(R.drawable.lighting_style_color_item_icon_bg);
                // SRC_ATOP tints the shared chip background with this chip's color.
                drawable.setColorFilter(colorList.get(position), PorterDuff.Mode.SRC_ATOP);
                colorListViewHolder.iconView.setBackground(drawable);
            }

            // Drawing the selected chip also writes the auto flag into the style: index 0 turns
            // auto color on, any other index turns it off. Each redraw after a selection therefore
            // records it.
            if (mSelectedColorIndex == position) {
                if (position == 0) {
                    colorListViewHolder.iconView.setActivated(true);
                    colorListViewHolder.selectIV.setVisibility(View.GONE);

                    mCurEdgeStyle.getInfo().setUsedAutoColor(true);
                } else {
                    colorListViewHolder.selectIV.setVisibility(View.VISIBLE);

                    mCurEdgeStyle.getInfo().setUsedAutoColor(false);
                }
                colorListViewHolder.outRing.setVisibility(View.VISIBLE);
            } else {
                colorListViewHolder.iconView.setActivated(false);
                colorListViewHolder.selectIV.setVisibility(View.INVISIBLE);
                colorListViewHolder.outRing.setVisibility(View.INVISIBLE);
            }

            colorListViewHolder.container.setOnClickListener(mAreDisabledAll ? null : mOnColorClickListener);
            colorListViewHolder.container.setTag(position);

            return view;
        }

        View.OnClickListener mOnColorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While input is blocked, a tap changes nothing, as setColor would ignore it.
                if (view.getTag() == null || mIsDisabled) {
                    return;
                }

                int selectedIndex = (int) view.getTag();
                // Stored before the branch so the picker chip is drawn as selected even before a
                // color is chosen.
                mSelectedColorIndex = selectedIndex;

                // The last chip opens the custom color picker
                if (selectedIndex == Constants.COLOR_PICKER_INDEX) {
                    showColorPickerDialog();
                } else {
                    setColorIndex(mSelectedColorIndex);
                }
            }
        };

        private View createConvertView(ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.lighting_style_color_item_holder, parent, false);
        }

        /**
         * Ignored during the 550 ms block. The SHOW posted by edgeLightingShowChange runs later on
         * the main looper, so the color code set next is already in place when the new preview is
         * built. The redraw then updates the chip marks and the auto flag.
         */
        private void setColor(int color) {
            if (mIsDisabled) {
                return;
            }

            edgeLightingShowChange();
            mCurEdgeStyle.getInfo().setColorCode(color);

            mCurEdgeStyle.setEmitterInfo(emitter);
            notifyDataSetChanged();
        }

        /**
         * index must be a valid position in colorList; the picker chip is routed to
         * showColorPickerDialog instead.
         */
        private void setColorIndex(int index) {
            mCurEdgeStyle.getInfo().setColorIndex(index);
            int color = colorList.get(index);
            setColor(color);
        }

        /**
         * Stores COLOR_PICKER_INDEX so the picker chip, not a fixed chip, shows as selected next
         * time.
         */
        private void setColorPickerColor(int color) {
            mCurEdgeStyle.getInfo().setColorIndex(Constants.COLOR_PICKER_INDEX);
            setColor(color);
        }

        /**
         * Opens the picker on the current color, or on blue when the stored code is 0, with up to
         * six recent colors.
         */
        private void showColorPickerDialog() {
            int color = mCurEdgeStyle.getInfo().getColorCode();
            if (color == 0) {
                color = Color.BLUE;
            } else {
                color = mCurEdgeStyle.getInfo().getColorCode();
            }
            SeslColorPickerDialog dialog = new SeslColorPickerDialog(CustomEffectActivity.this, mColorSetListener, color, getRecentColorList(), false);
            dialog.show();
        }

        SeslColorPickerDialog.OnColorSetListener mColorSetListener = new SeslColorPickerDialog.OnColorSetListener() {
            @Override
            public void onColorSet(int newColor) {
                setColorPickerColor(newColor);
                addRecentColor(newColor);
            }
        };

        /**
         * Newest first and capped at six: adding to a full list of six makes seven, and the oldest
         * is dropped. Duplicates are kept. The list is saved after each add.
         */
        private void addRecentColor(int color) {
            recentColorList.add(0, color);

            if (recentColorList.size() > 6) {
                recentColorList.remove(recentColorList.size() - 1);
            }
            saveRecentColor();
        }

        /**
         * Always six slots; unused ones stay 0.
         */
        private int[] getRecentColorList() {
            int[] list = new int[6];
            for (int i = 0; i < recentColorList.size(); i++) {
                list[i] = recentColorList.get(i);
            }
            return list;
        }

        /**
         * Stored as a JSON array under recentColor; loadRecentColor reads the same key back.
         */
        private void saveRecentColor() {
            Gson gson = new Gson();
            String json = gson.toJson(this.recentColorList);
            Utils.getPrefs(getApplicationContext()).edit().putString("recentColor", json).apply();
        }

        /**
         * With nothing stored the list starts empty; otherwise Gson rebuilds an ArrayList of
         * Integer through the TypeToken.
         */
        private void loadRecentColor() {
            Gson gson = new Gson();
            String json = Utils.getPrefs(getApplicationContext()).getString("recentColor", null);
            if (json == null) {
                recentColorList = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
                recentColorList = gson.fromJson(json, type);
            }
        }
    }

    static class ColorListViewHolder {
        Button iconView;
        RelativeLayout container;
        ImageView selectIV;
        ImageView outRing;
    }

    private class SelectImageGridViewAdapter extends BaseAdapter {
        /**
         * Drawable resource ids in display order; the item click handlers depend on these
         * positions.
         */
        private final ArrayList<Integer> imageList = new ArrayList<>();

        public void addItem(int drawableId) {
            imageList.add(drawableId);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed resource id; callers cast it back.
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.particle_resource_item, parent, false);
            }
            ImageView imageView = view.findViewById(R.id.image_item);
            imageView.setImageResource(imageList.get(position));
            return view;
        }
    }

    /**
     * The effect type icons, with the active type framed apart from the others.
     */
    private class EffectTypeSelectGridViewAdapter extends SelectImageGridViewAdapter {
        /**
         * -1 leaves every icon unframed until setActive is called.
         */
        private int activeIndex = -1;

        public void setActive(int index) {
            activeIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.setting_effect_type_item, parent, false);
            }
            ImageView effectImage = view.findViewById(R.id.effect_image);
            effectImage.setImageResource((int) getItem(position));
            // The active type gets the highlighted frame, every other one the plain frame.
            view.setSelected(position == activeIndex);
            view.setBackgroundResource(position == activeIndex
                    ? R.drawable.settings_effect_type_rounded_rect_selected
                    : R.drawable.settings_effect_type_rounded_rect);
            return view;
        }
    }

    /**
     * Emitters are compared to tell whether the tapped style is already playing: if so the preview
     * is only kept alive. Otherwise, unless input is blocked, the style becomes current, the
     * preview restarts and the grid redraws its check mark. Taps during the 550 ms block are
     * dropped.
     */
    private void selectEffectIndex(EdgeLightingStyle effect) {
        if (mCurEdgeStyle.getEmitter() == effect.getEmitter()) {
            edgeLightingShowMaintain();
        } else if (!mIsDisabled) {
            mCurEdgeStyle = effect;
            edgeLightingShowChange();
            controlEffectGridViewAdapter.notifyDataSetChanged();
        }
    }

    CompoundButton.OnCheckedChangeListener mSwitchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Stores the flag and pushes it into the running emitter; the switch's click listener
            // handles the restart.
            mCurEdgeStyle.getInfo().setUsedEffectColor(isChecked);
            mCurEdgeStyle.setEmitterInfo(emitter);
        }
    };

    View.OnClickListener mShowChangeEffectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            edgeLightingShowChange();
        }
    };

    /**
     * 300 ms fade in that slides the view up from 100 px below its place; at value 0.5 it is half
     * transparent and 50 px low. Visibility is set at the start so the fade is seen.
     */
    private void playShowPanelAnimation(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setAlpha(value);
            view.setTranslationY((1.0f - value) * 100.0f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Reverse of the show animation; the view turns GONE only at the end, so it stays laid out
     * while fading.
     */
    private void playHidePanelAnimation(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setAlpha(value);
            view.setTranslationY((1.0f - value) * 100.0f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Stops the preview first, records the mode, and titles the panel to match. The control panel
     * hides at once while the select panel animates in.
     */
    private void showSelectImagePanel(boolean isMakingEffect) {
        edgeLightingStop();
        mIsMakingEffect = isMakingEffect;
        TextView titleView = findViewById(R.id.make_panel_title);
        titleView.setText(getText(mIsMakingEffect ? R.string.select_image : R.string.change_image));

        mControlPanel.setVisibility(View.GONE);
        playShowPanelAnimation(mSelectImagePanel);
    }

    private void makeEffect(String id) {
        // A random UUID names the new style, so it never clashes with an existing name; it starts
        // with default emitter info and the last picked image.
        EdgeLightingStyle style = new EdgeLightingStyle(this, id, bitmap, new EmitterItemInfo());
        controlEffectGridViewAdapter.addItem(style);
        controlEffectGridViewAdapter.notifyDataSetChanged();

        // Persisted so loadParticle finds it on the next start.
        Utils.saveParticle(this, style);

        // Made current before the preview restarts, so the new style is what plays.
        mCurEdgeStyle = style;
        hideMakeEffectPanel();
        edgeLightingShowChange();
    }

    private void hideMakeEffectPanel() {
        // Brings the control panel back with animation and drops the select panel at once.
        playShowPanelAnimation(mControlPanel);
        mSelectImagePanel.setVisibility(View.GONE);
    }

    /**
     * Cancels a pending start. A pending HIDE means a preview is running, so its timed stop is
     * cancelled and it is stopped now. A fresh SHOW then builds a new preview from the latest
     * mCurEdgeStyle.
     */
    private void edgeLightingShowChange() {
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_SHOW)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_SHOW);
        }
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_HIDE)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_HIDE);
            stopEdgeLightingEffect();
        }
        mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_SHOW);
    }

    /**
     * A pending HIDE means a preview is running, so its stop is pushed back to a full 5000 ms from
     * now; with none pending a new preview starts.
     */
    private void edgeLightingShowMaintain() {
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_SHOW)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_SHOW);
        }
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_HIDE)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_HIDE);
            mHandler.sendEmptyMessageDelayed(Constants.MSG_EDGE_LIGHTING_HIDE, 5000);
        } else {
            mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_SHOW);
        }
    }

    /**
     * Any timed stop is replaced by one that runs right away.
     */
    private void edgeLightingStop() {
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_HIDE)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_HIDE);
        }
        mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_HIDE);
    }

    // HIDE: stop effect, SHOW: start effect, DISABLE/RELEASE: temporarily block input while the
    // effect starts
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Each start (SHOW) schedules its own stop (HIDE) 5000 ms later. It also raises mIsDisabled
        // for 550 ms through DISABLE and RELEASE, which makes setColor and selectEffectIndex ignore
        // input during that time.
        @Override
        public void dispatchMessage(Message message) {
            switch (message.what) {
                case Constants.MSG_EDGE_LIGHTING_HIDE -> {
                    // Hides the sample notification at once before the play view fades.
                    mMorphView.hide(0);
                    stopEdgeLightingEffect();
                }
                case Constants.MSG_EDGE_LIGHTING_SHOW -> {
                    startEdgeLightingEffect();
                    mMorphView.show(0);
                    // Posted rather than set directly, so the block starts when this message is
                    // handled in turn.
                    sendEmptyMessage(Constants.MSG_DISABLE_CHANGE_EFFECT);
                    sendEmptyMessageDelayed(Constants.MSG_EDGE_LIGHTING_HIDE, 5000);
                }
                case Constants.MSG_DISABLE_CHANGE_EFFECT -> {
                    mIsDisabled = true;
                    sendEmptyMessageDelayed(Constants.MSG_RELEASE_CHANGE_EFFECT, 550);
                }
                case Constants.MSG_RELEASE_CHANGE_EFFECT -> mIsDisabled = false;
            }

        }
    };

    /**
     * Each start adds a new play view to the root. The emitter is built in the prepare callback
     * because makeEmitter needs the view's width and height, and effectPlayView is assigned there
     * too. The morph view is re-initialized, raised above the new play view and tinted.
     */
    private void startEdgeLightingEffect() {
        EffectPlayView playView = new EffectPlayView(this);
        rootView.addView(playView);
        playView.setOnPrepareSetupListener(() -> {
            emitter = mCurEdgeStyle.makeEmitter(playView.getWidth(), playView.getHeight());
            playView.addEmitter(emitter);
            this.effectPlayView = playView;
        });

        mMorphView.initialize();
        mMorphView.bringToFront();
        setMorphViewColor();
    }

    private void stopEdgeLightingEffect() {
        // When both panels are gone, the user hid the control panel with a tap, so it comes back
        // as the preview ends.
        if (mControlPanel.getVisibility() == View.GONE && mSelectImagePanel.getVisibility() == View.GONE) {
            playShowPanelAnimation(mControlPanel);
        }
        // Holding the view in a local keeps the fade and removal on this view even if a newer
        // start replaces effectPlayView before the 400 ms end.
        final EffectPlayView oldEffectView = effectPlayView;
        oldEffectView.removeEmitter(emitter);
        ObjectAnimator animator = ObjectAnimator.ofFloat(oldEffectView, "alpha", 1, 0);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(oldEffectView);
            }
        });
        animator.start();
    }

    private void setMorphViewColor() {
        EmitterItemInfo info = mCurEdgeStyle.getInfo();
        // Tints the sample notification with the style's color code.
        mMorphView.setToastColor(info.getColorCode());
    }
}
