/*
 * Binds one cell of the country list, a ConstraintLayout holding a divider, an icon and a text
 * label. inflate builds the cell from LayoutIds.userFragmentCountrySelectCell and passes it to
 * bind. bind finds the three children by id in order and returns them as final fields, or throws
 * naming the first missing id.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class UserFragmentCountrySelectCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final MuxTextView label;

    private UserFragmentCountrySelectCellBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull MuxIconView muxIconView, @NonNull MuxTextView muxTextView) {
        this.rootView = constraintLayout;
        this.divider = view;
        this.icon = muxIconView;
        this.label = muxTextView;
    }

    @NonNull
    public static UserFragmentCountrySelectCellBinding bind(@NonNull View rootView) {
        int id = ViewIds.divider;
        // The divider is kept as a plain View, so any view type under that id is accepted without
        // a cast.
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            id = ViewIds.icon;
            MuxIconView icon = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The label field is taken from the view with id title.
                id = ViewIds.title;
                MuxTextView label = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new UserFragmentCountrySelectCellBinding((ConstraintLayout) rootView, findChildViewById, icon, label);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static UserFragmentCountrySelectCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the cell itself while still using viewGroup
        // for layout params. When attachToParent is true, viewGroup must be non-null, since
        // addView is called on it.
        View inflate = layoutInflater.inflate(LayoutIds.userFragmentCountrySelectCell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
