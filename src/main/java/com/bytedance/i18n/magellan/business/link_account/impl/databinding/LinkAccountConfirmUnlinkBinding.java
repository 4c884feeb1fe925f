package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

/**
 * Holds typed references to the views of the confirm-unlink layout, which has a LinearLayout at
 * its root. Every field is non-null once bind() returns, so callers never need null checks.
 */
public final class LinkAccountConfirmUnlinkBinding implements ViewBinding {
    @NonNull
    public final MuxButton actionButton;

    @NonNull
    public final MuxTextView cancelButton;

    @NonNull
    public final MuxTextView descriptionText;

    @NonNull
    public final MuxTextView detailText;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxTextView noticeText;

    @NonNull
    public final MuxTextView tipText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MuxButton secondaryButton;

    private LinkAccountConfirmUnlinkBinding(@NonNull LinearLayout rootLayout, @NonNull MuxButton actionButton, @NonNull MuxTextView cancelButton, @NonNull MuxTextView titleText, @NonNull MuxTextView detailText, @NonNull MuxTextView descriptionText, @NonNull MuxTextView noticeText, @NonNull MuxTextView tipText, @NonNull LinearLayout contentLayout, @NonNull MuxButton secondaryButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.detailText = detailText;
        this.descriptionText = descriptionText;
        this.noticeText = noticeText;
        this.tipText = tipText;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding bind(@NonNull View view) {
        // Looks each view up in a fixed order, and each lookup runs only if the one before it
        // found its view. The id variable is overwritten before every lookup, so when a view is
        // missing it still holds the id of that first missing view.
        int id = ResourceIds.confirmUnlinkActionButton;
        MuxButton actionButton = (MuxButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.confirmUnlinkCancelButton;
            MuxTextView cancelButton = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = ResourceIds.confirmUnlinkTitleText;
                MuxTextView titleText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ResourceIds.confirmUnlinkDetailText;
                    MuxTextView detailText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                    if (detailText != null) {
                        id = ResourceIds.confirmUnlinkDescriptionText;
                        MuxTextView descriptionText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (descriptionText != null) {
                            id = ResourceIds.confirmUnlinkNoticeText;
                            MuxTextView noticeText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (noticeText != null) {
                                id = ResourceIds.confirmUnlinkTipText;
                                MuxTextView tipText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                if (tipText != null) {
                                    // The root is cast without a lookup, so bind() fails with
                                    // ClassCastException if the passed view is not a LinearLayout.
                                    // The same object is also handed to the constructor as
                                    // contentLayout.
                                    LinearLayout rootLayout = (LinearLayout) view;
                                    id = ResourceIds.confirmUnlinkSecondaryButton;
                                    MuxButton secondaryButton = (MuxButton) ViewBindings.findChildViewById(view, id);
                                    if (secondaryButton != null) {
                                        // rootLayout is passed twice, so contentLayout and
                                        // getRoot() refer to the same view.
                                        return new LinkAccountConfirmUnlinkBinding(rootLayout, actionButton, cancelButton, titleText, detailText, descriptionText, noticeText, tipText, rootLayout, secondaryButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the id that failed, for
        // example the cancel button's id if only that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so no parent layout params are applied and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent supply the layout params
        // without adding the view. It is added explicitly below only when attachToParent is true.
        View viewInflate = layoutInflater.inflate(LayoutRes2.linkAccountConfirmUnlink, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
