/*
 * Runs a looping preview of the texticon edge lighting effect beside a sample notification popup.
 * onCreate sets up the MorphView popup and a switch bound to the special-effect preference, then
 * edgeLightingShowChange posts the first show message. Each show adds a fresh EffectPlayView whose
 * setup callback attaches an emitter, schedules a hide five seconds later and advances index. Each
 * hide fades that view out and, when the fade ends, loads the next text and posts the next show. A
 * change to the texticon color or font preference resets index and forces a hide, so the loop
 * restarts from the first text.
 */
package com.samsung.android.edgelightingplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.constants.PrefsConstants;
import com.samsung.android.edgelightingplus.morphview.MorphView;
import com.samsung.android.edgelightingplus.utils.TexticonUtils;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.nexus.particle.emitter.Emitter;

import java.util.ArrayList;

public class TexticonGuidePage extends AppCompatActivity {

    /**
     * Six sample message texts shown in turn; index picks the one for the next show, and the
     * modulo in the setup callback wraps it.
     */
    private ArrayList<String> notiList;

    private MorphView mMorphView;
    private FrameLayout layout;

    private Emitter emitter;
    /**
     * Holds the effect view on screen once its setup has run; the instance made in onCreate is
     * never added to the layout, so its null parent lets the first edgeLightingShowChange schedule
     * a show.
     */
    private EffectPlayView effectPlayView;

    private SeslSwitchBar switchBar;
    private SharedPreferences prefs;

    /**
     * Position in notiList of the text for the next show; starts at 0 and goes back to 0 when a
     * texticon preference changes.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texticon_guide_page);
        disableExpandAppBar();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(listener);
        layout = findViewById(R.id.frame_layout);
        switchBar = findViewById(R.id.switch_bar);

        effectPlayView = new EffectPlayView(this);
        notiList = new ArrayList<>();
        notiList.add("ㅋㅋㅋㅋ대박");
        notiList.add("졸려ㅜㅜ");
        notiList.add("화이팅!!");
        notiList.add("메롱~");
        notiList.add("ㅋㅋㅋㅋㅋㅋㅋ");
        notiList.add("ㅋㅋㅋ큐ㅠㅠㅠ");

        mMorphView = findViewById(R.id.guide_morph_view);
        mMorphView.setNotiIcon(getDrawable(R.drawable.ic_mail_icon));
        mMorphView.setScreenSize(Utils.getScreenWidth(this), Utils.getScreenHeight(this));
        mMorphView.setIsGrayScaled(true);
        mMorphView.setToastColor(Constants.DEFAULT_EFFECT_COLOR);
        mMorphView.setNotiText(getText(R.string.good_lock).toString(), notiList.get(index));
        mMorphView.initialize();

        // The switch starts from the stored value, off by default, and each toggle writes the new
        // state straight back.
        switchBar.setChecked(prefs.getBoolean(PrefsConstants.PREFERENCE_SPECIAL_EFFECT, false));
        switchBar.addOnSwitchChangeListener((switchCompat, checked)
                -> Utils.getPrefs(this).edit().putBoolean(PrefsConstants.PREFERENCE_SPECIAL_EFFECT, checked).apply());
        // Starts the loop: nothing is shown yet, so this posts the first show after 200 ms.
        edgeLightingShowChange();
    }

    /**
     * Keeps the app bar collapsed and makes the toolbar's up arrow close the activity.
     */
    private void disableExpandAppBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setExpanded(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops preference callbacks and the show/hide loop once the activity is gone.
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the texticon color and font keys matter; resetting index makes the restarted preview
     * begin again at the first text.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {
        if (key.equals(PrefsConstants.PREFERENCE_TEXTICON_COLOR_VALUE)
                || key.equals(PrefsConstants.PREFERENCE_TEXTICON_FONT_INDEX)) {
            index = 0;
            edgeLightingShowChange();
        }
    };


    private void edgeLightingShowChange() {
        // A pending hide means an effect is on screen. Cancel its timer and hide now. The fade's
        // end then posts a show, so the effect restarts with the current settings. While a fade,
        // a show, or the setup of a shown effect is pending, the loop is already running, and its
        // next show starts from index.
        if (mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_HIDE)) {
            mHandler.removeMessages(Constants.MSG_EDGE_LIGHTING_HIDE);
            mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_HIDE);
        } else if (effectPlayView.getParent() == null && mMorphView.getVisibility() != View.VISIBLE
                && !mHandler.hasMessages(Constants.MSG_EDGE_LIGHTING_SHOW)) {
            // Nothing is on screen or pending, so a show is posted after 200 ms; the hasMessages
            // check keeps a second show from being queued.
            mHandler.sendEmptyMessageDelayed(Constants.MSG_EDGE_LIGHTING_SHOW, 200);
        }
    }

    /**
     * Runs on the main looper so view changes happen on the UI thread; overriding dispatchMessage
     * handles each message here directly.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case Constants.MSG_EDGE_LIGHTING_HIDE:
                    // Hides the popup with no delay, then fades the effect view; the fade's end
                    // posts the next show.
                    mMorphView.hide(0L);
                    stopEdgeLightingEffect();
                    break;
                case Constants.MSG_EDGE_LIGHTING_SHOW:
                    startEdgeLightingEffect();
                    // Popup and effect appear together; the matching hide is scheduled later by
                    // the effect view's setup callback, once the view has a size.
                    mMorphView.show(0L);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Renders the keyword extracted from the current text to a bitmap, wraps it in a texticon
     * style and adds a new effect view to play it.
     */
    private void startEdgeLightingEffect() {
        // A new local view per run, separate from the field, so the previous view can still be
        // fading while this one is added.
        EffectPlayView effectPlayView = new EffectPlayView(this);
        String keyword = TexticonUtils.extractKeyword(notiList.get(index));
        final EdgeLightingStyle style = new EdgeLightingStyle(this,
                "texticon", TexticonUtils.convertTextToBitmap(this, keyword),
                new EmitterItemInfo(Constants.MOVEMENT_TYPE_TEXTICON));
        layout.addView(effectPlayView);
        // Setup waits until the view reports it is ready, since the emitter is sized from the
        // view's width and height.
        effectPlayView.setOnPrepareSetupListener(() -> {
            emitter = style.makeEmitter(
                    effectPlayView.getWidth(), effectPlayView.getHeight());
            effectPlayView.addEmitter(emitter);
            // Only now does the field point at the new view, so the next stopEdgeLightingEffect
            // removes this emitter from this view.
            this.effectPlayView = effectPlayView;
            // The effect stays for 5000 ms; this pending hide is what edgeLightingShowChange tests
            // to tell that an effect is on screen.
            mHandler.sendEmptyMessageDelayed(Constants.MSG_EDGE_LIGHTING_HIDE, 5000);
            // Advances to the next text and wraps after the last: with six texts, index 5 becomes
            // (5 + 1) % 6 = 0.
            index = (index + 1) % notiList.size();
        });
        mMorphView.bringToFront();
    }

    private void stopEdgeLightingEffect() {
        // Captured before the fade so the end listener removes this view even if the field is
        // replaced in the meantime.
        EffectPlayView oldEffectView = effectPlayView;
        oldEffectView.removeEmitter(emitter);

        // The emitter is already removed; this 500 ms fade takes the view's alpha from 1 to 0.
        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(oldEffectView, "alpha", 1f, 0f);
        fadeAnim.setDuration(500);
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.removeView(oldEffectView);
                // index was already advanced in the setup callback, so the popup gets the text the
                // next effect will use.
                mMorphView.setNotiText(getText(R.string.good_lock).toString(),
                        notiList.get(index));
                mMorphView.initialize();
                // Posts the next show at once to close the loop; the view was removed first, so
                // the field's getParent() is null between runs.
                mHandler.sendEmptyMessage(Constants.MSG_EDGE_LIGHTING_SHOW);
            }
        });
        fadeAnim.start();
    }

}
