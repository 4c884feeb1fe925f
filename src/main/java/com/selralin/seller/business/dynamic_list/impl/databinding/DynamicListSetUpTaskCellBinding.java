/*
 * Binds an already inflated set-up task cell, holding typed references to its child views. Only
 * bind is offered, so the caller must supply a root that already contains every child. bind looks
 * up eleven ids in a fixed order and builds the binding only when all are present. The first
 * absent id stops the lookups and is reported by resource name in a NullPointerException. All
 * fields are final and set once in the private constructor.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIdRes;

public final class DynamicListSetUpTaskCellBinding implements ViewBinding {
    /**
     * Each field is bound to the child whose ViewIdRes id has the same name. For example, button
     * comes from ViewIdRes.button and frame from ViewIdRes.frame.
     */
    @NonNull
    public final MuxButton button;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final M4BButton primaryButton;

    @NonNull
    public final M4BButton secondaryButton;

    @NonNull
    public final MuxTag tag;

    @NonNull
    public final MuxTextView extraText;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView title;

    @NonNull
    private final View rootView;

    /**
     * Arguments are positional and several share a type; title, subtitle and extraText are all
     * MuxTextView. A reordered call would still compile but wire the wrong views, so bind passes
     * them in lookup order.
     */
    private DynamicListSetUpTaskCellBinding(@NonNull View rootView, @NonNull FrameLayout frame,
            @NonNull MuxButton button, @NonNull LinearLayout layout,
            @NonNull M4BButton primaryButton, @NonNull M4BButton secondaryButton,
            @NonNull MuxTextView title, @NonNull MuxTextView subtitle,
            @NonNull LinearLayout infoLayout, @NonNull FrescoImageView image, @NonNull MuxTag tag,
            @NonNull MuxTextView extraText) {
        this.rootView = rootView;
        this.frame = frame;
        this.button = button;
        this.layout = layout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.title = title;
        this.subtitle = subtitle;
        this.infoLayout = infoLayout;
        this.image = image;
        this.tag = tag;
        this.extraText = extraText;
    }

    @NonNull
    public static DynamicListSetUpTaskCellBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump straight to the throw while id still
        // holds the id that failed. If every child but tag exists, the lookups stop at tag,
        // extraText is never tried, and the message names tag.
        missingId: {
            FrameLayout frameLayout;
            MuxButton muxButton;
            LinearLayout linearLayout;
            M4BButton m4BButton;
            M4BButton m4BButton2;
            MuxTextView muxTextView;
            MuxTextView muxTextView2;
            LinearLayout linearLayout2;
            FrescoImageView frescoImageView;
            MuxTag muxTag;
            MuxTextView muxTextView3;
            id = ViewIdRes.frame;
            // findChildViewById searches the children of rootView. The cast assumes the found view
            // is a FrameLayout and throws ClassCastException if it is not.
            frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIdRes.button;
            muxButton = (MuxButton) ViewBindings.findChildViewById(rootView, id);
            if (muxButton == null) {
                break missingId;
            }

            id = ViewIdRes.layout;
            linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIdRes.primaryButton;
            m4BButton = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton == null) {
                break missingId;
            }

            id = ViewIdRes.secondaryButton;
            m4BButton2 = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton2 == null) {
                break missingId;
            }

            id = ViewIdRes.title;
            muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView == null) {
                break missingId;
            }

            id = ViewIdRes.subtitle;
            muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView2 == null) {
                break missingId;
            }

            id = ViewIdRes.infoLayout;
            linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = ViewIdRes.image;
            frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
            if (frescoImageView == null) {
                break missingId;
            }

            id = ViewIdRes.tag;
            muxTag = (MuxTag) ViewBindings.findChildViewById(rootView, id);
            if (muxTag == null) {
                break missingId;
            }

            id = ViewIdRes.extraText;
            muxTextView3 = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView3 == null) {
                break missingId;
            }

            return new DynamicListSetUpTaskCellBinding(rootView, frameLayout, muxButton, linearLayout,
                    m4BButton, m4BButton2, muxTextView, muxTextView2, linearLayout2, frescoImageView,
                    muxTag, muxTextView3);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind, not one of its children.
        return rootView;
    }
}
