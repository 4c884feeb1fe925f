/*
 * Binds a country selection screen: bind takes an already built FrameLayout root, finds the
 * PowerList with id countryList beneath it and exposes it as list. If that child is absent, it
 * throws a NullPointerException naming countryList.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import com.bytedance.ies.powerlist.PowerList;

public final class UserFragmentCountrySelectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PowerList list;

    private UserFragmentCountrySelectBinding(@NonNull FrameLayout frameLayout, @NonNull PowerList powerList) {
        this.rootView = frameLayout;
        this.list = powerList;
    }

    @NonNull
    public static UserFragmentCountrySelectBinding bind(@NonNull View rootView) {
        int id = ViewIds.countryList;
        PowerList powerList = (PowerList) ViewBindings.findChildViewById(rootView, id);
        if (powerList != null) {
            // Casting the root throws ClassCastException when the layout's root is not a
            // FrameLayout.
            return new UserFragmentCountrySelectBinding((FrameLayout) rootView, powerList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
