/*
 * Binds a shop switching screen: bind takes an already built LinearLayout root, finds the
 * PowerList beneath it and exposes it as shopList. When that list is missing, it throws a
 * NullPointerException naming its id.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import com.bytedance.ies.powerlist.PowerList;

public final class UserShopSwtichFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PowerList shopList;

    private UserShopSwtichFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull PowerList powerList) {
        this.rootView = linearLayout;
        this.shopList = powerList;
    }

    @NonNull
    public static UserShopSwtichFragmentBinding bind(@NonNull View rootView) {
        // The shopList field is looked up by the shopList id.
        int id = ViewIds.shopList;
        PowerList powerList = (PowerList) ViewBindings.findChildViewById(rootView, id);
        if (powerList != null) {
            // Casting the root throws ClassCastException when it is not a LinearLayout, even if
            // the list was found.
            return new UserShopSwtichFragmentBinding((LinearLayout) rootView, powerList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
