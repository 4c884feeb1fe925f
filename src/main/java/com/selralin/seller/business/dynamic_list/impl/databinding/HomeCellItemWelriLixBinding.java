/*
 * Binds a list cell with eight child views: two images, an alert badge, four text views and a tag
 * container. bind finds each below the root by id in a fixed order, stopping at the first missing
 * one, and only when all are present calls the private constructor; getRoot returns the root
 * unchanged.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIdRes;

/**
 * The eight public fields are final and set once in the constructor, so a binding stays tied to
 * the views found at bind time.
 */
public final class HomeCellItemWelriLixBinding implements ViewBinding {
    @NonNull
    public final FrescoImageView icon;

    @NonNull
    public final FrescoImageView arrow;

    @NonNull
    public final MuxAlertBadge redDot;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView rightText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final MuxTextView title;

    @NonNull
    public final MuxTextView value;

    @NonNull
    private final View rootView;

    /**
     * Each view is stored in the field its position names; with two FrescoImageView and four
     * MuxTextView parameters, type checking alone cannot catch a swap among them.
     */
    private HomeCellItemWelriLixBinding(@NonNull View view, @NonNull FrescoImageView frescoImageView, @NonNull FrescoImageView frescoImageView2, @NonNull MuxAlertBadge muxAlertBadge, @NonNull MuxTextView muxTextView, @NonNull MuxTextView muxTextView2, @NonNull MuxTextView muxTextView3, @NonNull LinearLayout linearLayout, @NonNull MuxTextView muxTextView4) {
        this.rootView = view;
        this.icon = frescoImageView;
        this.arrow = frescoImageView2;
        this.redDot = muxAlertBadge;
        this.title = muxTextView;
        this.subtitle = muxTextView2;
        this.rightText = muxTextView3;
        this.tagLayout = linearLayout;
        this.value = muxTextView4;
    }

    @NonNull
    public static HomeCellItemWelriLixBinding bind(@NonNull View view) {
        // The icon field is read from the view with id icon, and the arrow from id
        // image, so renaming layout ids must follow these names.
        int id = ViewIdRes.icon;
        FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(view, id);
        if (frescoImageView != null) {
            id = ViewIdRes.image;
            FrescoImageView frescoImageView2 = (FrescoImageView) ViewBindings.findChildViewById(view, id);
            if (frescoImageView2 != null) {
                // The redDot field takes the view with id badge, which must be a MuxAlertBadge or
                // a subclass, or the cast throws ClassCastException.
                id = ViewIdRes.badge;
                MuxAlertBadge muxAlertBadge = (MuxAlertBadge) ViewBindings.findChildViewById(view, id);
                if (muxAlertBadge != null) {
                    id = ViewIdRes.title;
                    MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
                    if (muxTextView != null) {
                        id = ViewIdRes.subtitle;
                        MuxTextView muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (muxTextView2 != null) {
                            // The rightText field comes from the layout's third text view (the
                            // title has the first); tagLayout is a separate LinearLayout looked up next.
                            id = ViewIdRes.extraText;
                            MuxTextView muxTextView3 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (muxTextView3 != null) {
                                // tagLayout must be a LinearLayout or a subclass, since the result
                                // is cast to that type; it sits between the rightText and value
                                // lookups, so a missing tag container is reported before value is
                                // checked.
                                id = ViewIdRes.tagLayout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout != null) {
                                    // value is looked up last, so when several children are
                                    // missing the exception names an earlier one, such as title
                                    // before value.
                                    id = ViewIdRes.value;
                                    MuxTextView muxTextView4 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                    if (muxTextView4 != null) {
                                        // Argument order must match the constructor: icon,
                                        // arrow, redDot, title, subtitle, rightText, tagLayout,
                                        // value.
                                        return new HomeCellItemWelriLixBinding(view, frescoImageView, frescoImageView2, muxAlertBadge, muxTextView, muxTextView2, muxTextView3, linearLayout, muxTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one; with badge absent, for
        // instance, the message names the resource of ViewIdRes.badge and no later id is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the root view given to bind; no child lookup happens here.
        return this.rootView;
    }
}
