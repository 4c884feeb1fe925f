/*
 * Wraps the center-title nav bar's root FlexLayout and six required children in final fields for
 * direct access. inflate builds the layout from LayoutRes2.muxLayoutNavCenterTitleBar, optionally
 * attaches it, and hands the root to bind. bind uses the same IdRes2 ids, lookup order and checks
 * as the nav bar binding in MuxLayoutNavBarBinding, so the two layouts must keep matching child
 * ids.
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

public final class MuxLayoutNavCenterTitleBarBinding implements ViewBinding {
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
     * Refers to the root itself, not a child: bind casts rootView and passes it both as the root
     * and as this field.
     */
    @NonNull
    public final FlexLayout navContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final MuxTextView titleText;

    /**
     * Arguments are matched by position and bind passes them in an order different from its
     * lookups, so a new view needs a field, a parameter, a lookup and an argument placed
     * consistently.
     */
    private MuxLayoutNavCenterTitleBarBinding(@NonNull FlexLayout rootView,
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
    public static MuxLayoutNavCenterTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false returns the layout root rather than parent and still
        // lets the root's layout params be generated for that parent.
        View root = inflater.inflate(LayoutRes2.muxLayoutNavCenterTitleBar, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which therefore requires a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MuxLayoutNavCenterTitleBarBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // Each lookup stores its id first, so leaving the block keeps the id that failed; if the
        // title, both containers and divider are found but actionContainer is not, id is
        // navActionContainer.
        missingId: {
            id = IdRes2.navTitleText;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches or the root is not a ViewGroup.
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

            // The root must be a FlexLayout; otherwise this throws ClassCastException instead of
            // reporting a missing view.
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

            return new MuxLayoutNavCenterTitleBarBinding((FlexLayout) rootView, actionContainer,
                    endText, divider, leftContainer, navContainer, rightContainer, titleText);
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
