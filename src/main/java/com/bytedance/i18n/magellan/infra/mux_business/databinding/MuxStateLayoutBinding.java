/*
 * Binds a state layout with a loading view, primary and secondary buttons, title and message
 * texts, an image, a frame and an inner constraint layout. bind checks all eight children in a
 * fixed order and stops at the first absent one. It then stores them with the given root view, and
 * callers switch between loading and message states through the resulting fields.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.loading.MuxCenterLoading;

import res.ViewIds;

public final class MuxStateLayoutBinding implements ViewBinding {
    @NonNull
    public final MuxButton button;
    @NonNull
    public final MuxCenterLoading loading;
    @NonNull
    public final M4BButton secondaryButton;
    @NonNull
    public final MuxTextView messageText;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final MuxTextView titleText;
    @NonNull
    public final ImageView image;
    private final View rootView;

    /**
     * Argument order is loading, button, secondary button, inner layout, title, frame, image,
     * message, matching bind's lookup sequence; the two MuxTextView parameters are told apart only
     * by position.
     */
    private MuxStateLayoutBinding(View view, MuxCenterLoading muxCenterLoading, MuxButton muxButton, M4BButton m4BButton, ConstraintLayout constraintLayout, MuxTextView muxTextView, FrameLayout frameLayout, ImageView imageView, MuxTextView muxTextView2) {
        this.rootView = view;
        this.loading = muxCenterLoading;
        this.button = muxButton;
        this.secondaryButton = m4BButton;
        this.layout = constraintLayout;
        this.titleText = muxTextView;
        this.frame = frameLayout;
        this.image = imageView;
        this.messageText = muxTextView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxStateLayoutBinding bind(@NonNull View view) {
        // Each step reassigns i before its lookup, so the throw reports the first missing view;
        // without stateSecondaryButton, for example, the message names that ID.
        int i = ViewIds.loading;
        MuxCenterLoading muxCenterLoading = (MuxCenterLoading) ViewBindings.findChildViewById(view, i);
        if (muxCenterLoading != null) {
            // stateButton is exposed as button; the casts need each found view to be of the
            // declared type, such as M4BButton for stateSecondaryButton.
            i = ViewIds.stateButton;
            MuxButton muxButton = (MuxButton) ViewBindings.findChildViewById(view, i);
            if (muxButton != null) {
                i = ViewIds.stateSecondaryButton;
                M4BButton m4BButton = (M4BButton) ViewBindings.findChildViewById(view, i);
                if (m4BButton != null) {
                    i = ViewIds.stateLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = ViewIds.stateTitleText;
                        // The first MuxTextView found is the title; stateMessageText is resolved
                        // last and becomes messageText.
                        MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, i);
                        if (muxTextView != null) {
                            i = ViewIds.stateFrame;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout != null) {
                                i = ViewIds.stateImage;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = ViewIds.stateMessageText;
                                    MuxTextView muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(view, i);
                                    if (muxTextView2 != null) {
                                        // The root is stored uncast, so it may be any View.
                                        return new MuxStateLayoutBinding(view, muxCenterLoading, muxButton, m4BButton, constraintLayout, muxTextView, frameLayout, imageView, muxTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
