/*
 * Binds a reward card cell with a FrameLayout root to typed references for its nine children: a
 * constraint Barrier, title, subtitle, amount, time and status texts, a button, an image and a
 * divider. The caller inflates the layout and passes its root to bind. bind looks each child up
 * once and keeps it in a final field, so later reads cost no view search.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources.ViewIds;

public final class MelviRelRewardCardCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * A Barrier is a constraint helper that draws nothing itself. It is still required, so a
     * layout without it fails to bind.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxButton button;

    @NonNull
    public final MuxTextView subtitleText;

    /**
     * Only this view's presence and type are checked here; nothing is loaded into it.
     */
    @NonNull
    public final FrescoImageView image;

    /**
     * Typed as plain View, so any view class under this ID is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MuxTextView amountText;

    @NonNull
    public final MuxTextView timeText;

    @NonNull
    public final MuxTextView statusText;

    private MelviRelRewardCardCellBinding(@NonNull FrameLayout root, @NonNull Barrier barrier,
            @NonNull MuxTextView titleText, @NonNull MuxButton button,
            @NonNull MuxTextView subtitleText, @NonNull FrescoImageView image,
            @NonNull View divider, @NonNull MuxTextView amountText, @NonNull MuxTextView timeText,
            @NonNull MuxTextView statusText) {
        this.root = root;
        this.barrier = barrier;
        this.titleText = titleText;
        this.button = button;
        this.subtitleText = subtitleText;
        this.image = image;
        this.divider = divider;
        this.amountText = amountText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardCardCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in field order, barrier first and status text last. The first absent
            // child stops the search, and its ID stays in id.
            id = ViewIds.cardBarrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.cardTitleText;
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cardButton;
            // The lookup result is cast by assignment, so a view of another class under this ID
            // throws ClassCastException rather than counting as missing.
            MuxButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.cardSubtitleText;
            MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.cardImage;
            FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.cardAmountText;
            MuxTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.cardTimeText;
            MuxTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.cardStatusText;
            MuxTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // All nine lookups succeeded. The root must be a FrameLayout or this cast throws.
            return new MelviRelRewardCardCellBinding((FrameLayout) rootView, barrier, titleText, button, subtitleText, image, divider, amountText, timeText, statusText);
        }
        // Builds the error from the resource name of the missing child. If that ID is not in the
        // view's resources, getResourceName throws its own exception first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
