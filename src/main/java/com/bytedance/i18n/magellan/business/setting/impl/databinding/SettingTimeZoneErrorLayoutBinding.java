/*
 * Binds the time zone error screen: a ConstraintLayout root holding a MuxNavBar and a
 * MuxStateView. inflate creates the tree from LayoutIds.timeZoneErrorLayout and passes it to bind.
 * bind resolves the state view first and the nav bar second, then builds the binding. The first id
 * not found ends the search and is reported in the exception.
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

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class SettingTimeZoneErrorLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final MuxStateView stateView;

    /**
     * The parameters come in the order stateView, navBar, which differs from the field order. bind
     * passes them in this order, so a swap here would compile but misassign nothing only as long
     * as the types differ.
     */
    private SettingTimeZoneErrorLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingTimeZoneErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingTimeZoneErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned root as the screen's own
        // view. Adding it afterwards requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.timeZoneErrorLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingTimeZoneErrorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Because errorStateView is checked first, a layout lacking both children reports
        // errorStateView, not navBar.
        missingId: {
            id = ViewIds.errorStateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = ViewIds.navBar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            return new SettingTimeZoneErrorLayoutBinding((ConstraintLayout) rootView, stateView,
                    navBar);
        }
        // The NullPointerException carries the full resource name of the first id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
