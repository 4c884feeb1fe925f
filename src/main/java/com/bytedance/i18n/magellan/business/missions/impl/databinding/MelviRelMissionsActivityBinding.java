/*
 * Binds the missions activity layout to typed references for its tab view, navigation bar, state
 * view and ViewPager2. Both inflate overloads end in bind, which can also take a view inflated
 * elsewhere. Each child is looked up once and kept in a final field, and a missing child aborts
 * with an exception naming its resource.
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

public final class MelviRelMissionsActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MuxTabView muxTabView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final MuxStateView stateView;

    @NonNull
    public final ViewPager2 viewPager;

    private MelviRelMissionsActivityBinding(@NonNull ConstraintLayout root,
            @NonNull MuxTabView muxTabView, @NonNull MuxNavBar navBar,
            @NonNull MuxStateView stateView, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.muxTabView = muxTabView;
        this.navBar = navBar;
        this.stateView = stateView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelMissionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to produce layout params
        // from, and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelviRelMissionsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build matching layout params. Attaching is
        // done below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.missionsActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelviRelMissionsActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup first stores its ID in id, so a break leaves id naming the first child
            // not found among rootView's descendants.
            id = ViewIds.tabView;
            MuxTabView muxTabView = ViewBindings.findChildViewById(rootView, id);
            if (muxTabView == null) {
                break missingId;
            }

            id = ViewIds.navBar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = ViewIds.stateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new MelviRelMissionsActivityBinding((ConstraintLayout) rootView, muxTabView,
                    navBar, stateView, viewPager);
        }
        // Turns the numeric ID into its resource name for the message. When several views are
        // absent, lookup order decides which one is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
