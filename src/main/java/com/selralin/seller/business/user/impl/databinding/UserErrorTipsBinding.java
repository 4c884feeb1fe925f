/*
 * Binds an error tip whose root is a MuxRoundShadowLayout, exposing a message text, a
 * RelativeLayout body, left and right icons and an action text. bind takes an already built view
 * and looks up the five children by id in turn. It returns a binding only when all five are found;
 * otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.shadowlayout.MuxRoundShadowLayout;

public final class UserErrorTipsBinding implements ViewBinding {
    @NonNull
    private final MuxRoundShadowLayout rootView;

    @NonNull
    public final MuxTextView action;

    @NonNull
    public final RelativeLayout body;

    @NonNull
    public final MuxTextView message;

    @NonNull
    public final MuxIconView leftIcon;

    @NonNull
    public final MuxIconView rightIcon;

    /**
     * Parameters arrive in lookup order, message, body, leftIcon, rightIcon, action, which differs
     * from the field declaration order. The two MuxIconView and the two MuxTextView parameters
     * share types, so a swapped argument would compile and bind the wrong view.
     */
    private UserErrorTipsBinding(@NonNull MuxRoundShadowLayout muxRoundShadowLayout, @NonNull MuxTextView muxTextView, @NonNull RelativeLayout relativeLayout, @NonNull MuxIconView muxIconView, @NonNull MuxIconView muxIconView2, @NonNull MuxTextView muxTextView2) {
        this.rootView = muxRoundShadowLayout;
        this.message = muxTextView;
        this.body = relativeLayout;
        this.leftIcon = muxIconView;
        this.rightIcon = muxIconView2;
        this.action = muxTextView2;
    }

    @NonNull
    public static UserErrorTipsBinding bind(@NonNull View rootView) {
        int id = ViewIds.message;
        MuxTextView message = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            id = ViewIds.body;
            RelativeLayout body = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (body != null) {
                id = ViewIds.leftIcon;
                MuxIconView leftIcon = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
                if (leftIcon != null) {
                    id = ViewIds.rightIcon;
                    MuxIconView rightIcon = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {
                        id = ViewIds.action;
                        MuxTextView action = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                        if (action != null) {
                            // The root is cast rather than looked up, so a root of any other type
                            // throws ClassCastException even when all five children exist.
                            return new UserErrorTipsBinding((MuxRoundShadowLayout) rootView, message, body, leftIcon, rightIcon, action);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public MuxRoundShadowLayout getRoot() {
        return this.rootView;
    }
}
