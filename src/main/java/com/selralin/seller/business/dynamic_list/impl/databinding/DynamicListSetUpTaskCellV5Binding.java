/*
 * Binds an already inflated V5 set-up task cell, whose children include an ExpandableLinearLayout
 * and a ToggleView alongside buttons, texts, images and a tag. bind resolves eighteen ids under
 * the root in a fixed order: seventeen come from ViewIdRes and the last from the R class. It
 * builds the binding only when every id resolves. The first id not found stops the lookups and is
 * named by resource name in a NullPointerException. Views reach fields through the positional
 * constructor, and most field names differ from the ids they come from.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.dynamiclist.helper.ToggleView;
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.ExpandableLinearLayout;

import resources.ViewIdRes;
import com.selralin.seller.R;

public final class DynamicListSetUpTaskCellV5Binding implements ViewBinding {
    /**
     * Bound to the child with id primaryButton.
     */
    @NonNull
    public final M4BButton actionPlusFirst;
    /**
     * Bound to R.id.second_button, the last lookup in bind and the only id not taken from
     * ViewIdRes.
     */
    public final M4BButton actionPlusSecond;

    /**
     * Bound to the child with id frame.
     */
    @NonNull
    public final FrameLayout actionContainer;

    /**
     * Bound to the child with id button.
     */
    @NonNull
    public final M4BButton actionFirst;

    /**
     * Bound to the child with id secondaryButton.
     */
    @NonNull
    public final M4BButton actionSecond;

    /**
     * Bound to the child with id constraintContainer.
     */
    @NonNull
    public final ConstraintLayout videoCard;

    @NonNull
    public final ExpandableLinearLayout expandableContainer;

    /**
     * Bound to the child with id badgeImage.
     */
    @NonNull
    public final FrescoImageView taskHeaderIcon;

    /**
     * Bound to the child with id image.
     */
    @NonNull
    public final FrescoImageView videoImage;

    /**
     * Bound to the child with id infoLayout.
     */
    @NonNull
    public final LinearLayout taskHeaderContainer;

    /**
     * Bound to the child with id layout.
     */
    @NonNull
    public final LinearLayout actionPlusContainer;

    @NonNull
    public final LinearLayout subtitleLayout;

    /**
     * Bound to the child with id tag.
     */
    @NonNull
    public final MuxTag taskStatus;

    /**
     * Bound to the child with id description.
     */
    @NonNull
    public final MuxTextView videoDuration;

    @NonNull
    public final MuxTextView extraText;

    /**
     * Bound to the child with id subtitle; note the different capitalisation.
     */
    @NonNull
    public final MuxTextView subTitle;

    @NonNull
    public final MuxTextView title;

    /**
     * Bound to the child with id toggle.
     */
    @NonNull
    public final ToggleView toggleView;

    @NonNull
    private final View rootView;

    /**
     * Parameters follow bind's lookup order, not the order the fields are declared in. Many share
     * a type: actionFirst, actionPlusFirst, actionSecond and actionPlusSecond are all M4BButton.
     * Two of them swapped at the call would still compile but cross-wire the fields.
     */
    private DynamicListSetUpTaskCellV5Binding(@NonNull View rootView, @NonNull FrameLayout actionContainer,
            @NonNull M4BButton actionFirst, @NonNull LinearLayout actionPlusContainer,
            @NonNull M4BButton actionPlusFirst, @NonNull M4BButton actionSecond,
            @NonNull MuxTextView title, @NonNull LinearLayout subtitleLayout,
            @NonNull ExpandableLinearLayout expandableContainer, @NonNull MuxTextView subTitle,
            @NonNull LinearLayout taskHeaderContainer, @NonNull FrescoImageView videoImage, @NonNull MuxTag taskStatus,
            @NonNull MuxTextView extraText, @NonNull ToggleView toggleView,
            @NonNull ConstraintLayout videoCard, @NonNull MuxTextView videoDuration,
            @NonNull FrescoImageView taskHeaderIcon, @NonNull M4BButton actionPlusSecond) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionFirst = actionFirst;
        this.actionPlusContainer = actionPlusContainer;
        this.actionPlusFirst = actionPlusFirst;
        this.actionSecond = actionSecond;
        this.title = title;
        this.subtitleLayout = subtitleLayout;
        this.expandableContainer = expandableContainer;
        this.subTitle = subTitle;
        this.taskHeaderContainer = taskHeaderContainer;
        this.videoImage = videoImage;
        this.taskStatus = taskStatus;
        this.extraText = extraText;
        this.toggleView = toggleView;
        this.videoCard = videoCard;
        this.videoDuration = videoDuration;
        this.taskHeaderIcon = taskHeaderIcon;
        this.actionPlusSecond = actionPlusSecond;
    }

    @NonNull
    public static DynamicListSetUpTaskCellV5Binding bind(@NonNull View rootView) {
        int id;
        // Every failed check breaks here with id left at the id that failed. If
        // expandableContainer is absent, the lookups from subtitle through second_button never run
        // and the message names expandableContainer.
        missingId: {
            FrameLayout frameLayout;
            M4BButton m4BButton;
            LinearLayout linearLayout;
            M4BButton m4BButton2;
            M4BButton m4BButton3;
            MuxTextView muxTextView;
            LinearLayout linearLayout2;
            ExpandableLinearLayout expandableLinearLayout;
            MuxTextView muxTextView2;
            LinearLayout linearLayout3;
            FrescoImageView frescoImageView;
            MuxTag muxTag;
            MuxTextView muxTextView3;
            ToggleView toggleView;
            ConstraintLayout constraintLayout;
            MuxTextView muxTextView4;
            FrescoImageView frescoImageView2;
            id = ViewIdRes.frame;
            frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIdRes.button;
            m4BButton = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton == null) {
                break missingId;
            }

            id = ViewIdRes.layout;
            linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIdRes.primaryButton;
            m4BButton2 = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton2 == null) {
                break missingId;
            }

            id = ViewIdRes.secondaryButton;
            m4BButton3 = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton3 == null) {
                break missingId;
            }

            id = ViewIdRes.title;
            muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView == null) {
                break missingId;
            }

            id = ViewIdRes.subtitleLayout;
            linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = ViewIdRes.expandableContainer;
            // The cast needs the child to be an ExpandableLinearLayout or a subclass. Any other
            // class with this id throws ClassCastException instead of the missing-view error.
            expandableLinearLayout = (ExpandableLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandableLinearLayout == null) {
                break missingId;
            }

            id = ViewIdRes.subtitle;
            muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView2 == null) {
                break missingId;
            }

            id = ViewIdRes.infoLayout;
            linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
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

            id = ViewIdRes.toggle;
            // The same cast rule applies here: the child with id toggle must be a ToggleView.
            toggleView = (ToggleView) ViewBindings.findChildViewById(rootView, id);
            if (toggleView == null) {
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
            // Checked last, so a cell lacking only this button passes all seventeen earlier
            // lookups before failing here.
            id = R.id.second_button;
            M4BButton actionPlusSecond = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (actionPlusSecond == null) {
                break missingId;
            }

            return new DynamicListSetUpTaskCellV5Binding(rootView, frameLayout, m4BButton, linearLayout,
                    m4BButton2, m4BButton3, muxTextView, linearLayout2, expandableLinearLayout,
                    muxTextView2, linearLayout3, frescoImageView, muxTag, muxTextView3, toggleView,
                    constraintLayout, muxTextView4, frescoImageView2, actionPlusSecond);
        }
        // Reached only through a break. The message carries the resource name of the first id that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind.
        return rootView;
    }
}
