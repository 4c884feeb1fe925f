/*
 * Wraps the nav bar layout's root FlexLayout and six required children in final fields, so callers
 * reach them without repeated lookups. inflate builds the layout from LayoutRes2.muxLayoutNavBar,
 * optionally adds it to a parent, then passes the root to bind. bind looks each child up by its
 * IdRes2 id and throws naming the first one absent.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.widget.FlexLayout;

import app.resources.IdRes2;
import app.resources3.LayoutRes2;

public final class MuxLayoutNavBarBinding implements ViewBinding {
    @NonNull
    private final FlexLayout rootView;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final MuxTextView endText;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout leftContainer;

    /**
     * Holds the same object as rootView, because bind casts the root itself instead of looking up
     * a child.
     */
    @NonNull
    public final FlexLayout navContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final MuxTextView titleText;

    /**
     * bind supplies these by position in an order unlike its lookups, so adding a view means a
     * field, a parameter, a lookup and an argument in matching positions.
     */
    private MuxLayoutNavBarBinding(@NonNull FlexLayout rootView,
                                   @NonNull LinearLayout actionContainer,
                                   @NonNull MuxTextView endText,
                                   @NonNull View divider,
                                   @NonNull LinearLayout leftContainer,
                                   @NonNull FlexLayout navContainer,
                                   @NonNull LinearLayout rightContainer,
                                   @NonNull MuxTextView titleText) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.endText = endText;
        this.divider = divider;
        this.leftContainer = leftContainer;
        this.navContainer = navContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FlexLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MuxLayoutNavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's own root, which is what bind needs;
        // parent is still passed so the root's layout params are built for it.
        View root = inflater.inflate(LayoutRes2.muxLayoutNavBar, parent, false);
        // Attaching afterwards adds root as parent's last child, so parent must be non-null when
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MuxLayoutNavBarBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the failed view: if the
        // title and left container exist but the right one does not, id is navRightContainer.
        missingId: {
            id = IdRes2.navTitleText;
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes2.navLeftContainer;
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = IdRes2.navRightContainer;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            // A root that is not a FlexLayout fails this cast with ClassCastException rather than
            // the missing-view error.
            FlexLayout navContainer = (FlexLayout) rootView;

            id = IdRes2.navDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes2.navActionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = IdRes2.navEndText;
            MuxTextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break missingId;
            }

            return new MuxLayoutNavBarBinding((FlexLayout) rootView, actionContainer, endText, divider, leftContainer, navContainer, rightContainer, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
