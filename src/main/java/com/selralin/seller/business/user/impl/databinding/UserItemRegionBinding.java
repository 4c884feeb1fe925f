/*
 * Binds one region row, a LinearLayout with a leading icon, an image, an arrow icon, title and
 * subtitle texts, an extra LinearLayout container and a badge text. inflate builds the row from
 * LayoutIds.userItemRegion and passes it to bind, which looks up seven children by id in a fixed
 * order. All seven must be present: the first missing one stops the chain, and its id goes into
 * the NullPointerException message.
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

public final class UserItemRegionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MuxIconView arrow;

    @NonNull
    public final MuxTextView badge;

    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final LinearLayout extraContainer;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView title;

    /**
     * Arguments are positional: icon, image, arrow, title, subtitle, extraContainer, badge. Two
     * MuxIconView and three MuxTextView parameters share types, so swapping any pair of them
     * compiles and silently binds the wrong view.
     */
    private UserItemRegionBinding(@NonNull LinearLayout linearLayout, @NonNull MuxIconView muxIconView, @NonNull FrescoImageView frescoImageView, @NonNull MuxIconView muxIconView2, @NonNull MuxTextView muxTextView, @NonNull MuxTextView muxTextView2, @NonNull LinearLayout linearLayout2, @NonNull MuxTextView muxTextView3) {
        this.rootView = linearLayout;
        this.icon = muxIconView;
        this.image = frescoImageView;
        this.arrow = muxIconView2;
        this.title = muxTextView;
        this.subtitle = muxTextView2;
        this.extraContainer = linearLayout2;
        this.badge = muxTextView3;
    }

    @NonNull
    public static UserItemRegionBinding bind(@NonNull View rootView) {
        // The icon field comes from leadingIcon, while the arrow field below comes from the id
        // named icon; keep the two apart when editing the layout.
        int id = ViewIds.leadingIcon;
        MuxIconView icon = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.image;
            FrescoImageView image = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.icon;
                MuxIconView arrow = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
                if (arrow != null) {
                    id = ViewIds.title;
                    MuxTextView title = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.subtitle;
                        MuxTextView subtitle = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ViewIds.extraContainer;
                            LinearLayout extraContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (extraContainer != null) {
                                // For example, if every earlier child is found but badge is not,
                                // id holds ViewIds.badge when the throw runs, so the message
                                // carries the badge resource name.
                                id = ViewIds.badge;
                                MuxTextView badge = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                                if (badge != null) {
                                    return new UserItemRegionBinding((LinearLayout) rootView, icon, image, arrow, title, subtitle, extraContainer, badge);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static UserItemRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself. Attaching to parent happens
        // afterwards and only when asked, which then requires a non-null parent.
        View rootView = inflater.inflate(LayoutIds.userItemRegion, parent, false);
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
