/*
 * Gives typed access to the views of control_panel_layout, a ConstraintLayout tree. It holds tabs,
 * three GridViews, scroll containers, two Buttons, a toggle switch and four TextViews named as
 * option buttons. Either inflate overload creates the tree and hands it to bind, which checks
 * seventeen child IDs one after another, casts the root, and passes everything to the private
 * constructor. The binding is not changed after that: callers read the public fields and add
 * getRoot() to a parent if they inflated without attaching. A failed check throws
 * NullPointerException naming only the first ID, in bind's order, whose result was null.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.edgelightingplus.R;

public final class ControlPanelLayoutBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it refers to the same ConstraintLayout as controlPanel.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountOptionButton;

    /**
     * Not a child of the root: bind assigns the root view itself here, so this field's type has to
     * match the layout's root element.
     */
    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final ScrollView controlPanelAdvancedContainer;

    @NonNull
    public final Button controlPanelApplyBtn;

    @NonNull
    public final LinearLayout controlPanelButtonLayout;

    @NonNull
    public final Button controlPanelCancelBtn;

    @NonNull
    public final LinearLayout controlPanelColorContainer;

    @NonNull
    public final GridView controlPanelColorGridview;

    @NonNull
    public final FrameLayout controlPanelContainer;

    @NonNull
    public final HorizontalScrollView controlPanelEffectContainer;

    @NonNull
    public final GridView controlPanelEffectGridview;

    @NonNull
    public final TabLayout controlPanelTabs;

    @NonNull
    public final SeslToggleSwitch effectColorSwitch;

    @NonNull
    public final LinearLayout effectOptionLayout;

    @NonNull
    public final GridView effectTypeSelectGridview;

    @NonNull
    public final TextView intervalOptionButton;

    @NonNull
    public final TextView rotationOptionButton;

    @NonNull
    public final TextView scaleOptionButton;

    /**
     * Same as the three-argument form with a null container and no attaching; the caller then adds
     * getRoot() wherever it is needed.
     */
    @NonNull
    public static ControlPanelLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ControlPanelLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than container, which is
        // what bind expects; a non-null container only supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.control_panel_layout, container, false);
        // A true flag with a null container throws NullPointerException from addView, and the root
        // is added before bind has checked anything.
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Satisfies ViewBinding with a narrowed return type, so callers get the ConstraintLayout
     * without casting.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameter list has runs of the same type, such as three GridViews and several TextViews,
     * so swapping two arguments in bind's call still compiles. The order of that call must match
     * this list exactly.
     */
    private ControlPanelLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountOptionButton, @NonNull ConstraintLayout controlPanel,
            @NonNull ScrollView controlPanelAdvancedContainer, @NonNull Button controlPanelApplyBtn,
            @NonNull LinearLayout controlPanelButtonLayout, @NonNull Button controlPanelCancelBtn,
            @NonNull LinearLayout controlPanelColorContainer,
            @NonNull GridView controlPanelColorGridview,
            @NonNull FrameLayout controlPanelContainer,
            @NonNull HorizontalScrollView controlPanelEffectContainer,
            @NonNull GridView controlPanelEffectGridview, @NonNull TabLayout controlPanelTabs,
            @NonNull SeslToggleSwitch effectColorSwitch, @NonNull LinearLayout effectOptionLayout,
            @NonNull GridView effectTypeSelectGridview, @NonNull TextView intervalOptionButton,
            @NonNull TextView rotationOptionButton, @NonNull TextView scaleOptionButton) {
        // Plain assignments only; no check is repeated here, so the non-null guarantee rests on
        // bind being the only caller.
        this.rootView = rootView;
        this.amountOptionButton = amountOptionButton;
        this.controlPanel = controlPanel;
        this.controlPanelAdvancedContainer = controlPanelAdvancedContainer;
        this.controlPanelApplyBtn = controlPanelApplyBtn;
        this.controlPanelButtonLayout = controlPanelButtonLayout;
        this.controlPanelCancelBtn = controlPanelCancelBtn;
        this.controlPanelColorContainer = controlPanelColorContainer;
        this.controlPanelColorGridview = controlPanelColorGridview;
        this.controlPanelContainer = controlPanelContainer;
        this.controlPanelEffectContainer = controlPanelEffectContainer;
        this.controlPanelEffectGridview = controlPanelEffectGridview;
        this.controlPanelTabs = controlPanelTabs;
        this.effectColorSwitch = effectColorSwitch;
        this.effectOptionLayout = effectOptionLayout;
        this.effectTypeSelectGridview = effectTypeSelectGridview;
        this.intervalOptionButton = intervalOptionButton;
        this.rotationOptionButton = rotationOptionButton;
        this.scaleOptionButton = scaleOptionButton;
    }

    /**
     * Each lookup sits inside the null check of the one before it, so later IDs are never looked
     * up once one fails. id is reassigned before every lookup, which lets the shared tail of the
     * method report the right resource name.
     */
    @NonNull
    public static ControlPanelLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.amount_option_button;
        TextView amountOptionButton = (TextView) f_2.s(rootView, id);
        if (amountOptionButton != null) {
            // The root is cast as soon as the first check passes. A root that is not a
            // ConstraintLayout throws ClassCastException here, before any other ID is checked,
            // while a missing amount_option_button is still reported first.
            ConstraintLayout controlPanel = (ConstraintLayout) rootView;
            id = R.id.control_panel_advanced_container;
            ScrollView controlPanelAdvancedContainer = (ScrollView) f_2.s(rootView, id);
            if (controlPanelAdvancedContainer != null) {
                id = R.id.control_panel_apply_btn;
                Button controlPanelApplyBtn = (Button) f_2.s(rootView, id);
                if (controlPanelApplyBtn != null) {
                    id = R.id.control_panel_button_layout;
                    LinearLayout controlPanelButtonLayout = (LinearLayout) f_2.s(rootView, id);
                    if (controlPanelButtonLayout != null) {
                        id = R.id.control_panel_cancel_btn;
                        Button controlPanelCancelBtn = (Button) f_2.s(rootView, id);
                        if (controlPanelCancelBtn != null) {
                            id = R.id.control_panel_color_container;
                            LinearLayout controlPanelColorContainer = (LinearLayout) f_2.s(rootView, id);
                            if (controlPanelColorContainer != null) {
                                id = R.id.control_panel_color_gridview;
                                GridView controlPanelColorGridview = (GridView) f_2.s(rootView, id);
                                if (controlPanelColorGridview != null) {
                                    id = R.id.control_panel_container;
                                    FrameLayout controlPanelContainer = (FrameLayout) f_2.s(rootView, id);
                                    if (controlPanelContainer != null) {
                                        id = R.id.control_panel_effect_container;
                                        // If the ID resolves to a view of another type, this cast
                                        // throws ClassCastException instead of the missing-view
                                        // exception; the same holds for each cast in the chain.
                                        HorizontalScrollView controlPanelEffectContainer =
                                                (HorizontalScrollView) f_2.s(rootView, id);
                                        if (controlPanelEffectContainer != null) {
                                            id = R.id.control_panel_effect_gridview;
                                            GridView controlPanelEffectGridview = (GridView) f_2.s(rootView, id);
                                            if (controlPanelEffectGridview != null) {
                                                id = R.id.control_panel_tabs;
                                                TabLayout controlPanelTabs = (TabLayout) f_2.s(rootView, id);
                                                if (controlPanelTabs != null) {
                                                    id = R.id.effect_color_switch;
                                                    // Like every field here, the switch is only assigned
                                                    // when non-null, so the exception path never builds
                                                    // a partial binding.
                                                    SeslToggleSwitch effectColorSwitch =
                                                            (SeslToggleSwitch) f_2.s(rootView, id);
                                                    if (effectColorSwitch != null) {
                                                        id = R.id.effect_option_layout;
                                                        LinearLayout effectOptionLayout =
                                                                (LinearLayout) f_2.s(rootView, id);
                                                        if (effectOptionLayout != null) {
                                                            id = R.id.effect_type_select_gridview;
                                                            GridView effectTypeSelectGridview =
                                                                    (GridView) f_2.s(rootView, id);
                                                            if (effectTypeSelectGridview != null) {
                                                                id = R.id.interval_option_button;
                                                                TextView intervalOptionButton =
                                                                        (TextView) f_2.s(rootView, id);
                                                                if (intervalOptionButton != null) {
                                                                    id = R.id.rotation_option_button;
                                                                    TextView rotationOptionButton =
                                                                            (TextView) f_2.s(rootView, id);
                                                                    if (rotationOptionButton != null) {
                                                                        id = R.id.scale_option_button;
                                                                        TextView scaleOptionButton =
                                                                                (TextView) f_2.s(rootView, id);
                                                                        if (scaleOptionButton != null) {
                                                                            // rootView is cast a second time for the first
                                                                            // argument; it is the same object already held in
                                                                            // controlPanel, so rootView and controlPanel end up
                                                                            // equal.
                                                                            return new ControlPanelLayoutBinding(
                                                                                    (ConstraintLayout) rootView,
                                                                                    amountOptionButton, controlPanel,
                                                                                    controlPanelAdvancedContainer,
                                                                                    controlPanelApplyBtn,
                                                                                    controlPanelButtonLayout,
                                                                                    controlPanelCancelBtn,
                                                                                    controlPanelColorContainer,
                                                                                    controlPanelColorGridview,
                                                                                    controlPanelContainer,
                                                                                    controlPanelEffectContainer,
                                                                                    controlPanelEffectGridview,
                                                                                    controlPanelTabs, effectColorSwitch,
                                                                                    effectOptionLayout,
                                                                                    effectTypeSelectGridview,
                                                                                    intervalOptionButton,
                                                                                    rotationOptionButton,
                                                                                    scaleOptionButton);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked example: if every view up to effect_color_switch resolves but
        // effect_option_layout does not, id was last set to R.id.effect_option_layout. The message
        // is then the prefix followed by that resource's name as getResourceName returns it.
        missingId = rootView.getResources().getResourceName(id);
        // bind itself changes nothing in the view tree, so throwing here leaves rootView as it
        // was; only inflate may already have attached it to a container.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
