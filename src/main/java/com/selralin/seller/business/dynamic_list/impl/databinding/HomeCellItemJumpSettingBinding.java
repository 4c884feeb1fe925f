/*
 * Holds typed references to four child views of an inflated cell, found by id below a given root
 * view. bind is the only way to build an instance: it looks each child up in a fixed order and
 * passes them to the private constructor, and getRoot hands back the same view given to bind.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIdRes;

public final class HomeCellItemJumpSettingBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView title;

    @NonNull
    private final View rootView;

    /**
     * Parameter order is root, icon, image, title, subtitle; the two MuxTextView parameters share
     * a type, so swapping them compiles but binds the wrong views.
     */
    private HomeCellItemJumpSettingBinding(@NonNull View view, @NonNull MuxIconView muxIconView, @NonNull FrescoImageView frescoImageView, @NonNull MuxTextView muxTextView, @NonNull MuxTextView muxTextView2) {
        this.rootView = view;
        this.icon = muxIconView;
        this.image = frescoImageView;
        this.title = muxTextView;
        this.subtitle = muxTextView2;
    }

    @NonNull
    public static HomeCellItemJumpSettingBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so that, on failure, it holds the id that was
        // missing; for example a missing title view leaves id at ViewIdRes.title and the exception
        // names that resource.
        int id = ViewIdRes.icon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, id);
        if (muxIconView != null) {
            id = ViewIdRes.image;
            FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(view, id);
            if (frescoImageView != null) {
                id = ViewIdRes.title;
                MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
                if (muxTextView != null) {
                    // The subtitle field is filled from the view with id label.
                    id = ViewIdRes.label;
                    MuxTextView muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                    if (muxTextView2 != null) {
                        return new HomeCellItemJumpSettingBinding(view, muxIconView, frescoImageView, muxTextView, muxTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
