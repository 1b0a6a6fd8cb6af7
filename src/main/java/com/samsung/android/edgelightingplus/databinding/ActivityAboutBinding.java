/*
 * Gives typed access to the views of the activity_about layout, whose root is a CoordinatorLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind checks thirteen child
 * IDs in a fixed order, casts the root, and only then calls the private constructor. So each
 * public field of a returned binding has either passed a null check or is the root itself. A
 * binding holds no state beyond these references; getRoot returns the same object that mainView
 * refers to.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.edgelightingplus.R;

/**
 * Instances come only from bind, because the constructor is private; all fields are final and are
 * not reassigned after construction.
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to CoordinatorLayout; it is private and reached through
     * getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView collapsedAppIcon;

    @NonNull
    public final TextView collapsedTitle;

    @NonNull
    public final LinearLayout collapsedTitleFrame;

    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;

    @NonNull
    public final LinearLayout devMembersFrame;

    /**
     * Refers to the same object as rootView: bind casts the root itself here rather than searching
     * for a child.
     */
    @NonNull
    public final CoordinatorLayout mainView;

    @NonNull
    public final TextView osl;

    @NonNull
    public final TextView terms;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleFrame;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView version;

    /**
     * Shorthand for the three-argument overload with a null container and attachToParent false;
     * the caller then has to add getRoot() to a parent itself.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // false is always passed so that LayoutInflater returns the layout's own root rather than
        // container, which is what bind expects; a non-null container only supplies layout
        // parameters.
        View root = layoutInflater.inflate(R.layout.activity_about, container, false);
        // When attachToParent is true, container must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            container.addView(root);
        }
        // The root is already added to container before bind runs, so a missing-view exception
        // from bind comes after the attach.
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameters include two ImageViews and five TextViews, so swapping arguments of the same
     * type in bind's call would still compile; keep the call's order matching this list.
     */
    private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView appIcon,
            @NonNull AppBarLayout appbar, @NonNull ImageView collapsedAppIcon,
            @NonNull TextView collapsedTitle, @NonNull LinearLayout collapsedTitleFrame,
            @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull LinearLayout devMembersFrame,
            @NonNull CoordinatorLayout mainView, @NonNull TextView osl, @NonNull TextView terms,
            @NonNull TextView title, @NonNull FrameLayout titleFrame, @NonNull Toolbar toolbar,
            @NonNull TextView version) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appbar = appbar;
        this.collapsedAppIcon = collapsedAppIcon;
        this.collapsedTitle = collapsedTitle;
        this.collapsedTitleFrame = collapsedTitleFrame;
        this.collapsingAppBar = collapsingAppBar;
        this.devMembersFrame = devMembersFrame;
        this.mainView = mainView;
        this.osl = osl;
        this.terms = terms;
        this.title = title;
        this.titleFrame = titleFrame;
        this.toolbar = toolbar;
        this.version = version;
    }

    /**
     * Each lookup runs only if the one before it returned non-null, and id is set before every
     * lookup, so when the chain breaks id still holds the failing ID. For example, if app_icon
     * through terms pass but f_2.s returns null for R.id.title, then id is R.id.title and the
     * message ends with that resource's name. Only the first missing ID in this order is reported.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.app_icon;
        ImageView appIcon = (ImageView) f_2.s(rootView, id);
        if (appIcon != null) {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) f_2.s(rootView, id);
            if (appbar != null) {
                id = R.id.collapsed_app_icon;
                ImageView collapsedAppIcon = (ImageView) f_2.s(rootView, id);
                if (collapsedAppIcon != null) {
                    id = R.id.collapsed_title;
                    TextView collapsedTitle = (TextView) f_2.s(rootView, id);
                    if (collapsedTitle != null) {
                        id = R.id.collapsed_title_frame;
                        LinearLayout collapsedTitleFrame = (LinearLayout) f_2.s(rootView, id);
                        if (collapsedTitleFrame != null) {
                            id = R.id.collapsing_app_bar;
                            CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) f_2.s(rootView, id);
                            if (collapsingAppBar != null) {
                                id = R.id.dev_members_frame;
                                LinearLayout devMembersFrame = (LinearLayout) f_2.s(rootView, id);
                                if (devMembersFrame != null) {
                                    // Casting here means a root that is not a CoordinatorLayout
                                    // throws ClassCastException once the first seven checks pass,
                                    // before osl is checked.
                                    CoordinatorLayout mainView = (CoordinatorLayout) rootView;
                                    id = R.id.osl;
                                    TextView osl = (TextView) f_2.s(rootView, id);
                                    if (osl != null) {
                                        id = R.id.terms;
                                        TextView terms = (TextView) f_2.s(rootView, id);
                                        if (terms != null) {
                                            id = R.id.title;
                                            TextView title = (TextView) f_2.s(rootView, id);
                                            if (title != null) {
                                                id = R.id.title_frame;
                                                FrameLayout titleFrame = (FrameLayout) f_2.s(rootView, id);
                                                if (titleFrame != null) {
                                                    id = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) f_2.s(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.version;
                                                        TextView version = (TextView) f_2.s(rootView, id);
                                                        if (version != null) {
                                                            // rootView is cast again for the first argument; it
                                                            // is the same object already held in mainView.
                                                            return new ActivityAboutBinding((CoordinatorLayout) rootView,
                                                                    appIcon, appbar, collapsedAppIcon, collapsedTitle,
                                                                    collapsedTitleFrame, collapsingAppBar,
                                                                    devMembersFrame, mainView, osl, terms, title,
                                                                    titleFrame, toolbar, version);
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
        // Reached only after a failed check; getResourceName turns the numeric id into its
        // resource name for the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
