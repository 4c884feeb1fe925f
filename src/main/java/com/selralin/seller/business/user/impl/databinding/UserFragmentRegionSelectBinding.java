/*
 * Binds a region selection screen: bind takes an already built LinearLayout root, finds the
 * PowerList with id regionList beneath it and exposes it as list. When none is found, it throws a
 * NullPointerException naming regionList.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import com.bytedance.ies.powerlist.PowerList;

public final class UserFragmentRegionSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PowerList list;

    private UserFragmentRegionSelectBinding(@NonNull LinearLayout linearLayout, @NonNull PowerList powerList) {
        this.rootView = linearLayout;
        this.list = powerList;
    }

    @NonNull
    public static UserFragmentRegionSelectBinding bind(@NonNull View rootView) {
        int id = ViewIds.regionList;
        PowerList powerList = (PowerList) ViewBindings.findChildViewById(rootView, id);
        if (powerList != null) {
            // A root of any type other than LinearLayout fails this cast with ClassCastException,
            // even when regionList exists.
            return new UserFragmentRegionSelectBinding((LinearLayout) rootView, powerList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
