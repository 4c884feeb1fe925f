/*
 * Binds an already inflated missions fragment view to typed references for its mission list,
 * pull-to-refresh layout and state view. There is no inflate method here, so the caller inflates
 * the layout and passes its root to bind. bind checks all three children before building the
 * binding and throws naming the first one missing.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelMissionsFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final PowerList missionList;

    @NonNull
    public final MuxPtrFrameLayout refreshLayout;

    @NonNull
    public final MuxStateView stateView;

    private MelviRelMissionsFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull PowerList missionList, @NonNull MuxPtrFrameLayout refreshLayout,
            @NonNull MuxStateView stateView) {
        this.root = root;
        this.missionList = missionList;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelMissionsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This ID comes from R rather than ViewIds like the other two, and because it is
            // checked first, this list is reported before any other absent view.
            id = R.id.mission_list;
            PowerList missionList = ViewBindings.findChildViewById(rootView, id);
            if (missionList == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.stateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast requires the root to be a
            // ConstraintLayout.
            return new MelviRelMissionsFragmentBinding((ConstraintLayout) rootView, missionList, refreshLayout, stateView);
        }
        // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
        // view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
