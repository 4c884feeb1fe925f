/*
 * Binds a group header cell of the country list, a FrameLayout whose only required child is a text
 * view with id groupLabel, exposed as label. inflate builds it from
 * LayoutIds.userFragmentCountrySelectGroupCell and passes it to bind, which throws a
 * NullPointerException naming groupLabel when that child is absent.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class UserFragmentCountrySelectGroupCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MuxTextView label;

    private UserFragmentCountrySelectGroupCellBinding(@NonNull FrameLayout frameLayout, @NonNull MuxTextView muxTextView) {
        this.rootView = frameLayout;
        this.label = muxTextView;
    }

    @NonNull
    public static UserFragmentCountrySelectGroupCellBinding bind(@NonNull View rootView) {
        int id = ViewIds.groupLabel;
        MuxTextView label = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            return new UserFragmentCountrySelectGroupCellBinding((FrameLayout) rootView, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static UserFragmentCountrySelectGroupCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached so the method gets the cell itself back, not the parent.
        // It is added to viewGroup afterwards only when attachToParent is true, which then needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.userFragmentCountrySelectGroupCell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
