/*
 * Binds a single-select fragment layout with a confirm button and a list under a ConstraintLayout
 * root. Only bind is offered, so the caller inflates the layout and passes its root.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.ies.powerlist.PowerList;

import res.ViewIds;

public final class MuxSingleSelectFragmentLayoutBinding implements ViewBinding {
    @NonNull
    public final MuxButton confirm;
    @NonNull
    public final PowerList list;
    private final ConstraintLayout rootView;

    private MuxSingleSelectFragmentLayoutBinding(ConstraintLayout constraintLayout, MuxButton muxButton, PowerList powerList) {
        this.rootView = constraintLayout;
        this.confirm = muxButton;
        this.list = powerList;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxSingleSelectFragmentLayoutBinding bind(@NonNull View view) {
        // The view with ID button is exposed as the confirm field; a layout without it fails here
        // before the list is looked up.
        int i = ViewIds.button;
        MuxButton muxButton = (MuxButton) ViewBindings.findChildViewById(view, i);
        if (muxButton != null) {
            i = ViewIds.list;
            PowerList powerList = (PowerList) ViewBindings.findChildViewById(view, i);
            if (powerList != null) {
                // Both views must be present and the root must be a ConstraintLayout, otherwise a
                // ClassCastException is thrown.
                return new MuxSingleSelectFragmentLayoutBinding((ConstraintLayout) view, muxButton, powerList);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
