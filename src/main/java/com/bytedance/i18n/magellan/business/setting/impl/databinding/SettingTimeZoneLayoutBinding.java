/*
 * Binds the time zone picker screen: a ConstraintLayout holding a done button, a PowerList, a
 * MuxStateView and a MuxNavBar. Either inflate variant creates the tree from
 * LayoutIds.timeZoneLayout and hands it to bind. bind finds the four children one after another
 * and builds the binding only after all succeed. The ids come from two sources, R.id for the
 * button and ViewIds for the rest, and either kind can appear in the error message.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import com.selralin.seller.R;

public final class SettingTimeZoneLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxButton doneBtn;

    @NonNull
    public final PowerList list;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final MuxStateView stateView;

    /**
     * The parameter order is doneBtn, list, stateView, navBar. bind passes its arguments in this
     * order, not in field declaration order.
     */
    private SettingTimeZoneLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxButton doneBtn, @NonNull PowerList list, @NonNull MuxStateView stateView,
            @NonNull MuxNavBar navBar) {
        this.rootView = rootView;
        this.doneBtn = doneBtn;
        this.list = list;
        this.navBar = navBar;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and false. The root's own layout_* attributes
        // therefore have no parent to be resolved against until the view is attached elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually rather than by the inflater, so the value given to bind is
        // always the layout's root, never parent.
        View root = inflater.inflate(LayoutIds.timeZoneLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingTimeZoneLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The search order is done_btn, timeZoneList, timeZoneStateView, navBar. For example, if
        // only the list and the nav bar are absent, the search stops at timeZoneList, and that id
        // is what gets reported.
        missingId: {
            id = R.id.done_btn;
            MuxButton doneBtn = ViewBindings.findChildViewById(rootView, id);
            if (doneBtn == null) {
                break missingId;
            }

            id = ViewIds.timeZoneList;
            PowerList list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.timeZoneStateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = ViewIds.navBar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new SettingTimeZoneLayoutBinding((ConstraintLayout) rootView, doneBtn, list, stateView, navBar);
        }
        // id still holds the lookup that broke out of the block. Its resource name forms the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
