/*
 * Binds a task cell layout: bind looks up six child views below the root by id, in order, and
 * hands them to the private constructor, and getRoot returns the root passed in. The root is kept
 * as a plain View, so it is never cast and any view class works as the root.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIdRes;

public final class HomeCellItemTaskBinding implements ViewBinding {
    @NonNull
    public final MuxButton button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrescoImageView icon;

    @NonNull
    public final MuxTextView statusText;

    @NonNull
    public final MuxTextView subTitle;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    private final View rootView;

    private HomeCellItemTaskBinding(@NonNull View view, @NonNull MuxButton muxButton, @NonNull FrameLayout frameLayout, @NonNull FrescoImageView frescoImageView, @NonNull MuxTextView muxTextView, @NonNull MuxTextView muxTextView2, @NonNull MuxTextView muxTextView3) {
        this.rootView = view;
        this.button = muxButton;
        this.container = frameLayout;
        this.icon = frescoImageView;
        this.titleText = muxTextView;
        this.subTitle = muxTextView2;
        this.statusText = muxTextView3;
    }

    @NonNull
    public static HomeCellItemTaskBinding bind(@NonNull View view) {
        // Each lookup sets id first, so the thrown message reports the first missing child in this
        // order: button, container, image, headline, subtitle, extraText. A child found under an
        // id but of another class fails its cast with ClassCastException instead.
        int id = ViewIdRes.button;
        MuxButton muxButton = (MuxButton) ViewBindings.findChildViewById(view, id);
        if (muxButton != null) {
            // The container field is a FrameLayout, so the view with this id must be a FrameLayout
            // or a subclass of it.
            id = ViewIdRes.container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                // The icon field is read from the view with id image.
                id = ViewIdRes.image;
                FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(view, id);
                if (frescoImageView != null) {
                    // titleText is bound to id headline, while statusText below comes from id
                    // extraText (label is the headline's id too).
                    id = ViewIdRes.headline;
                    MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
                    if (muxTextView != null) {
                        id = ViewIdRes.subtitle;
                        MuxTextView muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (muxTextView2 != null) {
                            id = ViewIdRes.extraText;
                            MuxTextView muxTextView3 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (muxTextView3 != null) {
                                // Constructor order is button, container, icon, title, subTitle,
                                // status; swapping two MuxTextView arguments would compile but
                                // bind the wrong views.
                                return new HomeCellItemTaskBinding(view, muxButton, frameLayout, frescoImageView, muxTextView, muxTextView2, muxTextView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the view given to bind; no child lookup happens here.
        return this.rootView;
    }
}
