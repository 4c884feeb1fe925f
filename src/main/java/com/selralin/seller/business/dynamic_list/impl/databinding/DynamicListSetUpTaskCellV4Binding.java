/*
 * Binds an already inflated V4 set-up task cell to typed fields whose names mostly differ from the
 * ids they are looked up by. bind queries twelve ids under the root in a fixed order: eleven come
 * from ViewIdRes and the last from the R class. It constructs the binding only when all twelve
 * resolve. A failed lookup breaks to a single throw that names the id that failed. The private
 * constructor takes the views positionally, so the field a view lands in depends on argument
 * order, not on its id.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIdRes;
import com.selralin.seller.R;

public final class DynamicListSetUpTaskCellV4Binding implements ViewBinding {
    @NonNull
    public final MuxButton actionFirst;

    @NonNull
    public final FrameLayout actionContainer;

    @NonNull
    public final FrescoImageView videoImage;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final MuxTag taskStatus;

    /**
     * Bound to the child with id badgeImage.
     */
    @NonNull
    public final FrescoImageView taskHeaderIcon;

    /**
     * Bound to the child with id constraintContainer.
     */
    @NonNull
    public final ConstraintLayout videoCard;

    @NonNull
    public final MuxTextView description;

    @NonNull
    public final MuxTextView infoText;

    @NonNull
    public final MuxTextView subTitle;

    @NonNull
    public final MuxTextView title;
    /**
     * Filled from R.id.mux_text_view5, the only lookup in bind not taken from ViewIdRes.
     */
    public final MuxTextView actionSecond;

    @NonNull
    private final View rootView;

    /**
     * bind maps ids to parameters as follows: frame to actionContainer, button to actionFirst,
     * infoLayout to layout, image to videoImage, tag to taskStatus, extraText to infoText,
     * constraintContainer to videoCard and badgeImage to taskHeaderIcon. title, subtitle and
     * description go to title, subTitle and description.
     */
    private DynamicListSetUpTaskCellV4Binding(@NonNull View rootView, @NonNull FrameLayout actionContainer,
            @NonNull MuxButton actionFirst, @NonNull MuxTextView title, @NonNull MuxTextView subTitle,
            @NonNull LinearLayout layout, @NonNull FrescoImageView videoImage, @NonNull MuxTag taskStatus,
            @NonNull MuxTextView infoText, @NonNull ConstraintLayout videoCard,
            @NonNull MuxTextView description, @NonNull FrescoImageView taskHeaderIcon, @NonNull MuxTextView actionSecond) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionFirst = actionFirst;
        this.title = title;
        this.subTitle = subTitle;
        this.layout = layout;
        this.videoImage = videoImage;
        this.taskStatus = taskStatus;
        this.infoText = infoText;
        this.videoCard = videoCard;
        this.description = description;
        this.taskHeaderIcon = taskHeaderIcon;
        this.actionSecond = actionSecond;
    }

    @NonNull
    public static DynamicListSetUpTaskCellV4Binding bind(@NonNull View rootView) {
        int id;
        // Each null check breaks out with id still holding the id just tried. If image is absent,
        // the tag through mux_text_view5 lookups never run and the message names image.
        missingId: {
            FrameLayout frameLayout;
            MuxButton muxButton;
            MuxTextView muxTextView;
            MuxTextView muxTextView2;
            LinearLayout linearLayout;
            FrescoImageView frescoImageView;
            MuxTag muxTag;
            MuxTextView muxTextView3;
            ConstraintLayout constraintLayout;
            MuxTextView muxTextView4;
            FrescoImageView frescoImageView2;
            id = ViewIdRes.frame;
            frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIdRes.button;
            // A child with id button that is not a MuxButton fails this cast with
            // ClassCastException instead of reaching the missing-view throw.
            muxButton = (MuxButton) ViewBindings.findChildViewById(rootView, id);
            if (muxButton == null) {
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
            linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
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

            id = ViewIdRes.constraintContainer;
            constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ViewIdRes.description;
            muxTextView4 = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView4 == null) {
                break missingId;
            }

            id = ViewIdRes.badgeImage;
            frescoImageView2 = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
            if (frescoImageView2 == null) {
                break missingId;
            }
            // This lookup runs last, so it is reported only when all eleven earlier ids were
            // found.
            id = R.id.mux_text_view5;
            MuxTextView actionSecond = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionSecond == null) {
                break missingId;
            }

            return new DynamicListSetUpTaskCellV4Binding(rootView, frameLayout, muxButton, muxTextView,
                    muxTextView2, linearLayout, frescoImageView, muxTag, muxTextView3,
                    constraintLayout, muxTextView4, frescoImageView2, actionSecond);
        }
        // getResourceName converts the failed numeric id into its resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind.
        return rootView;
    }
}
