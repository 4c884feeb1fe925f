/*
 * Wraps the Pulse nav bar's root FlexLayout and five required children in final fields for direct
 * access. inflate builds the layout from LayoutRes2.pulseLayoutNavBar, optionally attaches it, and
 * passes the root to bind. bind reuses the IdRes2 nav ids but has no divider, checking title, left
 * container, right container, action container and end text in that order, and throws naming the
 * first absent one.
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

public final class PulseLayoutNavBarBinding implements ViewBinding {
    @NonNull
    private final FlexLayout rootView;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final MuxTextView endText;

    @NonNull
    public final LinearLayout leftContainer;

    /**
     * Refers to the root FlexLayout itself, since bind casts rootView for this field rather than
     * looking up a child.
     */
    @NonNull
    public final FlexLayout navContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final MuxTextView titleText;

    /**
     * Filled by position; bind's argument order differs from its lookup order, so new views need
     * matching field, parameter, lookup and argument slots.
     */
    private PulseLayoutNavBarBinding(@NonNull FlexLayout rootView,
                                     @NonNull LinearLayout actionContainer,
                                     @NonNull MuxTextView endText,
                                     @NonNull LinearLayout leftContainer,
                                     @NonNull FlexLayout navContainer,
                                     @NonNull LinearLayout rightContainer,
                                     @NonNull MuxTextView titleText) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.endText = endText;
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
    public static PulseLayoutNavBarBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach false makes inflate return the layout root instead of parent, while parent still
        // shapes the root's layout params.
        View root = inflater.inflate(LayoutRes2.pulseLayoutNavBar, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PulseLayoutNavBarBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // Every lookup records its id first, so a break keeps the failing one: with the title
        // present but leftContainer absent, id is navLeftContainer and no later lookups run.
        missingId: {
            id = IdRes2.navTitleText;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, returning null when none matches or the root is not a ViewGroup.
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

            // A root that is not a FlexLayout throws ClassCastException here instead of the
            // missing-view error.
            FlexLayout navContainer = (FlexLayout) rootView;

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

            return new PulseLayoutNavBarBinding((FlexLayout) rootView, actionContainer, endText,
                    leftContainer, navContainer, rightContainer, titleText);
        }
        // getResourceName gives the failed id's full package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
