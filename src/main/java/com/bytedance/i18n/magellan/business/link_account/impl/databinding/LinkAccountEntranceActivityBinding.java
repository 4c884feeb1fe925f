/*
 * Binds a LinearLayout-rooted view holding a MuxNavBar, a MuxStateView and several nested layouts
 * to typed fields. inflate builds it from LayoutRes2.linkAccountEntranceActivity and calls bind.
 * bind finds each child by ID in a fixed order and throws on the first one missing. The root is
 * stored twice: as the private rootLayout returned by getRoot and as the public contentLayout.
 * Instances come only from bind, and every field is final.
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

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountEntranceActivityBinding implements ViewBinding {

    /**
     * The same object as rootLayout, because bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Set from ResourceIds.entrancePrimaryLayout, the first lookup.
     */
    @NonNull
    public final LinearLayout primaryLayout;

    /**
     * Set from ResourceIds.entrancePrimaryText.
     */
    @NonNull
    public final MuxTextView primaryText;

    /**
     * The view passed to bind, cast to LinearLayout. Private, and reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Set from ResourceIds.entranceSecondaryLayout, so its contents follow that ID rather than the
     * field name.
     */
    @NonNull
    public final LinearLayout officialAccountEntrance;

    /**
     * Set from ResourceIds.entranceStateView and cast to MuxStateView.
     */
    @NonNull
    public final MuxStateView loadingView;

    /**
     * Set from ResourceIds.entranceNavBar, the last lookup.
     */
    @NonNull
    public final MuxNavBar navBar;

    private LinkAccountEntranceActivityBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout primaryLayout, @NonNull MuxTextView primaryText, @NonNull LinearLayout officialAccountEntrance, @NonNull LinearLayout contentLayout, @NonNull MuxStateView loadingView, @NonNull MuxNavBar navBar) {
        this.rootLayout = rootLayout;
        this.primaryLayout = primaryLayout;
        this.primaryText = primaryText;
        this.officialAccountEntrance = officialAccountEntrance;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.navBar = navBar;
    }

    @NonNull
    public static LinkAccountEntranceActivityBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the exception below always names the first child
        // found missing. For example, a missing entrancePrimaryText stops bind there.
        int id = ResourceIds.entrancePrimaryLayout;
        LinearLayout primaryLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (primaryLayout != null) {
            id = ResourceIds.entrancePrimaryText;
            MuxTextView primaryText = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (primaryText != null) {
                id = ResourceIds.entranceSecondaryLayout;
                LinearLayout officialAccountEntrance = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (officialAccountEntrance != null) {
                    // The cast comes after three lookups but before the last two. With those three
                    // present, a non-LinearLayout root throws ClassCastException even if the state
                    // view or nav bar is missing.
                    LinearLayout rootLayout = (LinearLayout) view;
                    id = ResourceIds.entranceStateView;
                    MuxStateView loadingView = (MuxStateView) ViewBindings.findChildViewById(view, id);
                    if (loadingView != null) {
                        id = ResourceIds.entranceNavBar;
                        MuxNavBar navBar = (MuxNavBar) ViewBindings.findChildViewById(view, id);
                        if (navBar != null) {
                            // rootLayout is passed as both the root and contentLayout arguments.
                            return new LinkAccountEntranceActivityBinding(rootLayout, primaryLayout, primaryText, officialAccountEntrance, rootLayout, loadingView, navBar);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. getResourceName converts id into a readable resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkAccountEntranceActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LinkAccountEntranceActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false. The parent, when present, only provides layout params.
        View viewInflate = layoutInflater.inflate(LayoutRes2.linkAccountEntranceActivity, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, or this throws
            // NullPointerException.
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
