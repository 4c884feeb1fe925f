/*
 * Binds an already inflated reward fragment view, a FrameLayout root, to its pull-to-refresh
 * layout, section list and state view. There is no inflate method, so the caller supplies the root
 * to bind. bind finds all three children before building the binding and throws naming the first
 * one missing.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelRewardFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final MuxPtrFrameLayout refreshLayout;

    @NonNull
    public final PowerList sectionList;

    @NonNull
    public final MuxStateView stateView;

    private MelviRelRewardFragmentBinding(@NonNull FrameLayout root,
            @NonNull MuxPtrFrameLayout refreshLayout, @NonNull PowerList sectionList,
            @NonNull MuxStateView stateView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.sectionList = sectionList;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.refreshLayout;
            MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This ID comes from R, not ViewIds. It is checked after the refresh layout, so if
            // both are absent, the refresh layout is reported.
            id = R.id.section_list;
            PowerList sectionList = ViewBindings.findChildViewById(rootView, id);
            if (sectionList == null) {
                break missingId;
            }

            id = ViewIds.stateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout, so a ConstraintLayout root like the
            // one the missions fragment binding expects would throw here.
            return new MelviRelRewardFragmentBinding((FrameLayout) rootView, refreshLayout, sectionList, stateView);
        }
        // id holds the ID of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
