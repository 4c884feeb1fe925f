/*
 * Holds typed references to the views of one shop item row, whose root is a LinearLayout. inflate
 * builds the row from LayoutIds.shopItem and passes it to bind. bind finds an image child, an icon
 * child and a text child by id and returns them as the icon, siteCheck and title fields, or throws
 * if any of them is absent.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

public final class ShopItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrescoImageView icon;

    @NonNull
    public final MuxIconView siteCheck;

    @NonNull
    public final MuxTextView title;

    private ShopItemBinding(@NonNull LinearLayout linearLayout, @NonNull FrescoImageView frescoImageView, @NonNull MuxIconView muxIconView, @NonNull MuxTextView muxTextView) {
        this.rootView = linearLayout;
        this.icon = frescoImageView;
        this.siteCheck = muxIconView;
        this.title = muxTextView;
    }

    @NonNull
    public static ShopItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so the throw at the end reports the first lookup
        // that came back null; if image and icon are found but title is not, the message carries
        // the resource name of title.
        int id = ViewIds.image;
        // The icon field is filled from the view with id image, not one named icon.
        FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
        if (frescoImageView != null) {
            id = ViewIds.icon;
            MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
            if (muxIconView != null) {
                id = ViewIds.title;
                MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                if (muxTextView != null) {
                    // Casting the root throws ClassCastException when it is not a LinearLayout,
                    // even if all three children were found.
                    return new ShopItemBinding((LinearLayout) rootView, frescoImageView, muxIconView, muxTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself while still letting parent
        // supply layout params; attaching happens separately below and then needs a non-null
        // parent.
        View rootView = inflater.inflate(LayoutIds.shopItem, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
