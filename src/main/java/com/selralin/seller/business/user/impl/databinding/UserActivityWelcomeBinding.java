/*
 * Binds a welcome screen whose root is a FrameLayout, exposing a confirm button, an icon, three
 * text views and a LinearLayout container as final fields. There is no inflate method, so bind
 * takes an already built view and looks up six children by id in a fixed order. Because the checks
 * are nested, each lookup runs only after every earlier one succeeded, and the first missing child
 * ends the chain with a NullPointerException.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class UserActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MuxButton confirmButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MuxTextView logoutButton;

    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView swtichSite;

    private UserActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull MuxButton confirmButton, @NonNull MuxIconView icon, @NonNull MuxTextView swtichSite, @NonNull LinearLayout container, @NonNull MuxTextView subtitle, @NonNull MuxTextView logoutButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.swtichSite = swtichSite;
        this.container = container;
        this.subtitle = subtitle;
        this.logoutButton = logoutButton;
    }

    @NonNull
    public static UserActivityWelcomeBinding bind(@NonNull View rootView) {
        // Several fields are filled from ids with other names: confirmButton from button, icon
        // from image, subtitle from title and logoutButton from hint. Renaming an id in the layout
        // means changing the lookup here, not the field.
        int id = ViewIds.button;
        MuxButton confirmButton = (MuxButton) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = ViewIds.image;
            MuxIconView icon = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The swtichSite field comes from the view with id headline.
                id = ViewIds.headline;
                MuxTextView swtichSite = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                if (swtichSite != null) {
                    id = ViewIds.container;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = ViewIds.title;
                        MuxTextView subtitle = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ViewIds.hint;
                            MuxTextView logoutButton = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                            if (logoutButton != null) {
                                // The constructor takes three MuxTextView arguments by position,
                                // swtichSite, subtitle and logoutButton in that order, so swapping
                                // two of them still compiles but binds the wrong views.
                                return new UserActivityWelcomeBinding((FrameLayout) rootView, confirmButton, icon, swtichSite, container, subtitle, logoutButton);
                            }
                        }
                    }
                }
            }
        }
        // Reaching this line means a lookup returned null, and id still holds that lookup's id;
        // for example, if hint is missing, getResourceName turns ViewIds.hint into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
