/*
 * Binds a reward tag, a FrameLayout holding an image and a text, to typed references. Only the
 * three-argument inflate exists, so callers pass the parent and attach flag explicitly. It
 * inflates the tag layout and hands the root to bind, which also serves views inflated elsewhere.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

public final class MelviRelRewardTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final MuxTextView text;

    private MelviRelRewardTagBinding(@NonNull FrameLayout root, @NonNull FrescoImageView image,
            @NonNull MuxTextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the tag root as the returned view and lets
        // parent shape its layout params. With attachToParent set to true, parent must not be
        // null.
        View root = inflater.inflate(LayoutIds.rewardTag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelviRelRewardTagBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is checked before the text, so when both are missing, the image ID is
            // reported.
            id = ViewIds.tagImage;
            FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.tagText;
            MuxTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the tag root to be a FrameLayout.
            return new MelviRelRewardTagBinding((FrameLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
