/*
 * Binds the children of one inflated layout to typed fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree from LayoutRes2.linkAccountConfirmUnlink and
 * passes it to bind. bind finds each required child by resource ID, casts it, and hands the
 * results to the private constructor. A binding therefore comes only from bind, either directly or
 * through inflate, and each field is set once. The root LinearLayout is stored twice: as the
 * private rootLayout returned by getRoot and as the public contentLayout.
 */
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

public final class LinkAccountConfirmUnlinkBinding implements ViewBinding {
    /**
     * Set from the child with ResourceIds.confirmUnlinkActionButton, so what it holds follows that
     * ID rather than the field name; check bind before assuming which view any field here
     * receives.
     */
    @NonNull
    public final MuxButton cancelBtn;

    /**
     * Set from the child with ResourceIds.confirmUnlinkCancelButton. bind casts it to MuxTextView,
     * so a child of another type throws ClassCastException.
     */
    @NonNull
    public final MuxTextView confirmText1;

    /**
     * Set from the child with ResourceIds.confirmUnlinkDescriptionText.
     */
    @NonNull
    public final MuxTextView confirmText4;

    /**
     * Set from the child with ResourceIds.confirmUnlinkDetailText.
     */
    @NonNull
    public final MuxTextView confirmText3;

    /**
     * The view passed to bind, cast to LinearLayout. It is private and reached only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Set from the child with ResourceIds.confirmUnlinkTitleText.
     */
    @NonNull
    public final MuxTextView confirmText2;

    /**
     * Set from the child with ResourceIds.confirmUnlinkNoticeText.
     */
    @NonNull
    public final MuxTextView confirmText5;

    /**
     * Set from the child with ResourceIds.confirmUnlinkTipText.
     */
    @NonNull
    public final MuxTextView confirmTextExtra;

    /**
     * The same object as rootLayout, because bind passes the root for both parameters. Unlike
     * rootLayout, it is public.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Set from the child with ResourceIds.confirmUnlinkSecondaryButton, which bind looks up last.
     */
    @NonNull
    public final MuxButton unlinkBtn;

    /**
     * Private, so only bind creates instances. It stores the references without checks and relies
     * on bind having already rejected any null lookup.
     */
    private LinkAccountConfirmUnlinkBinding(@NonNull LinearLayout rootLayout, @NonNull MuxButton cancelBtn, @NonNull MuxTextView confirmText1, @NonNull MuxTextView confirmText2, @NonNull MuxTextView confirmText3, @NonNull MuxTextView confirmText4, @NonNull MuxTextView confirmText5, @NonNull MuxTextView confirmTextExtra, @NonNull LinearLayout contentLayout, @NonNull MuxButton unlinkBtn) {
        this.rootLayout = rootLayout;
        this.cancelBtn = cancelBtn;
        this.confirmText1 = confirmText1;
        this.confirmText2 = confirmText2;
        this.confirmText3 = confirmText3;
        this.confirmText4 = confirmText4;
        this.confirmText5 = confirmText5;
        this.confirmTextExtra = confirmTextExtra;
        this.contentLayout = contentLayout;
        this.unlinkBtn = unlinkBtn;
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup most recently tried, so a null result falls through
        // to the throw with that ID still set. For example, if confirmUnlinkTitleText is absent,
        // the message names confirmUnlinkTitleText.
        int id = ResourceIds.confirmUnlinkActionButton;
        MuxButton cancelBtn = (MuxButton) ViewBindings.findChildViewById(view, id);
        if (cancelBtn != null) {
            id = ResourceIds.confirmUnlinkCancelButton;
            MuxTextView confirmText1 = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (confirmText1 != null) {
                id = ResourceIds.confirmUnlinkTitleText;
                MuxTextView confirmText2 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                if (confirmText2 != null) {
                    id = ResourceIds.confirmUnlinkDetailText;
                    MuxTextView confirmText3 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                    if (confirmText3 != null) {
                        id = ResourceIds.confirmUnlinkDescriptionText;
                        MuxTextView confirmText4 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (confirmText4 != null) {
                            id = ResourceIds.confirmUnlinkNoticeText;
                            MuxTextView confirmText5 = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (confirmText5 != null) {
                                id = ResourceIds.confirmUnlinkTipText;
                                MuxTextView confirmTextExtra = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                if (confirmTextExtra != null) {
                                    // The root cast runs only after seven children are found. A
                                    // root that is not a LinearLayout and is also missing one of
                                    // those children therefore fails with the NullPointerException
                                    // below, not a ClassCastException.
                                    LinearLayout rootLayout = (LinearLayout) view;
                                    id = ResourceIds.confirmUnlinkSecondaryButton;
                                    MuxButton unlinkBtn = (MuxButton) ViewBindings.findChildViewById(view, id);
                                    if (unlinkBtn != null) {
                                        // rootLayout fills both the root parameter and the
                                        // contentLayout parameter.
                                        return new LinkAccountConfirmUnlinkBinding(rootLayout, cancelBtn, confirmText1, confirmText2, confirmText3, confirmText4, confirmText5, confirmTextExtra, rootLayout, unlinkBtn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent with no attach, so the root's layout_ attributes get no parent to
        // build layout params from.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LinkAccountConfirmUnlinkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the parent is used only to build layout params.
        // Attaching is left to the step below.
        View viewInflate = layoutInflater.inflate(LayoutRes2.linkAccountConfirmUnlink, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        // bind runs after the attach, so a missing child throws after the view has already been
        // added to the parent.
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
