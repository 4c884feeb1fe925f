/*
 * Binds a rectangular checkbox group whose layout is inflated straight into a caller-supplied
 * parent rather than into a root of its own. inflate adds the layout's children to the parent and
 * then binds against the parent itself. bind finds the flex container, inner layout, check icon
 * and title text beneath the given view.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.google.android.flexbox.FlexboxLayout;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxRectCheckboxGroupBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;
    @NonNull
    public final LinearLayout group;
    @NonNull
    public final FlexboxLayout container;
    @NonNull
    public final MuxTextView title;
    /**
     * Holds the parent ViewGroup given to inflate, so getRoot returns the caller's own container,
     * not a view created by this layout.
     */
    private final View rootView;

    private MuxRectCheckboxGroupBinding(View view, FlexboxLayout flexboxLayout, LinearLayout linearLayout, MuxIconView muxIconView, MuxTextView muxTextView) {
        this.rootView = view;
        this.container = flexboxLayout;
        this.group = linearLayout;
        this.icon = muxIconView;
        this.title = muxTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxRectCheckboxGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The inflated children are added directly to viewGroup, so a null parent is rejected at
        // once with the message "parent".
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to viewGroup, so bind(viewGroup) finds the newly added
        // children beneath the parent.
        layoutInflater.inflate(LayoutIds.muxRectCheckboxGroup, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    public static MuxRectCheckboxGroupBinding bind(@NonNull View view) {
        // Field names differ from IDs: flexLayout becomes container, innerLayout group, checkIcon
        // icon and text title; i keeps the failing ID for the message.
        int i = ViewIds.flexLayout;
        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
        if (flexboxLayout != null) {
            i = ViewIds.innerLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = ViewIds.checkIcon;
                MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, i);
                if (muxIconView != null) {
                    i = ViewIds.text;
                    MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, i);
                    if (muxTextView != null) {
                        // No cast is applied to view, so any View type is accepted as root.
                        return new MuxRectCheckboxGroupBinding(view, flexboxLayout, linearLayout, muxIconView, muxTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
