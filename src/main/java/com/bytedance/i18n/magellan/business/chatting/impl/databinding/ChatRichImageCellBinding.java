/*
 * Binds the rich image cell, a FrameLayout root holding a placeholder view and a FrescoImageView.
 * bind finds placeholder and then icon_image, and the root fills both rootView and container, so
 * those two fields are the same view. inflate creates the cell and passes it to bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatRichImageCellBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrescoImageView icon;
    /**
     * Set from the view with ID placeholder; no view with a close-button ID is looked up.
     */
    @NonNull
    public final View closeBtn;
    @NonNull
    private final FrameLayout rootView;

    /**
     * The parameters placeholder2 and image2 fill the closeBtn and icon fields.
     */
    private ChatRichImageCellBinding(@NonNull FrameLayout rootView2, @NonNull View placeholder2, @NonNull FrescoImageView image2, @NonNull FrameLayout container2) {
        this.rootView = rootView2;
        this.closeBtn = placeholder2;
        this.icon = image2;
        this.container = container2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRichImageCellBinding bind(@NonNull View rootView2) {
        int i = ResourceIds.placeholder;
        View findViewById = ViewBindings.findChildViewById(rootView2, i);
        if (findViewById != null) {
            i = ResourceIds.icon_image;
            FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(rootView2, i);
            if (frescoImageView != null) {
                // The cast runs only once both children are found; a root that is not a
                // FrameLayout fails here with a ClassCastException.
                FrameLayout frameLayout = (FrameLayout) rootView2;
                return new ChatRichImageCellBinding(frameLayout, findViewById, frescoImageView, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChatRichImageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutIds.chat_rich_image_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
