/*
 * Binds the reward activity layout to typed references for its tab view, state view, navigation
 * bar and ViewPager2. Both inflate overloads feed into bind, which also accepts a view inflated
 * elsewhere. All four children must exist, or construction fails with an exception naming the
 * first one missing, checked in the order tab view, state view, navigation bar, pager.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tabview.MuxTabView;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

public final class MelviRelRewardActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MuxTabView tabView;

    @NonNull
    public final MuxStateView stateView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final ViewPager2 viewPager;

    private MelviRelRewardActivityBinding(@NonNull ConstraintLayout root,
            @NonNull MuxTabView tabView, @NonNull MuxStateView stateView,
            @NonNull MuxNavBar navBar, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.tabView = tabView;
        this.stateView = stateView;
        this.navBar = navBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root view gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelviRelRewardActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so bind receives the inflated root rather than the
        // parent. Attaching happens below only when requested.
        View root = inflater.inflate(LayoutIds.rewardActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelviRelRewardActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tabView;
            MuxTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = ViewIds.stateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // The navigation bar is found under rewardNavBar, not the navBar ID the missions
            // activity binding uses.
            id = ViewIds.rewardNavBar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, else it throws
            // ClassCastException.
            return new MelviRelRewardActivityBinding((ConstraintLayout) rootView, tabView, stateView, navBar, viewPager);
        }
        // id still holds the ID of the lookup that failed, and it is resolved to its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
