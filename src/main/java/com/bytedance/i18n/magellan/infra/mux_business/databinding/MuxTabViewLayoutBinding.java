/*
 * Binds a tab bar layout: a LinearLayout holding an icon and a TabLayout. inflate creates the tree
 * without attaching and passes it to bind. bind resolves the icon first and then the tab layout. A
 * layout without either view makes bind throw with that view's resource name.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.google.android.material.tabs.TabLayout;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxTabViewLayoutBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;
    @NonNull
    public final TabLayout tabLayout;
    private final LinearLayout rootView;

    private MuxTabViewLayoutBinding(LinearLayout linearLayout, MuxIconView muxIconView, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.icon = muxIconView;
        this.tabLayout = tabLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxTabViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached; addView attaches it only when z is true, so a non-null viewGroup is
        // then required.
        View inflate = layoutInflater.inflate(LayoutIds.muxTabViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MuxTabViewLayoutBinding bind(@NonNull View view) {
        // The view with ID tabIcon becomes the icon field; i keeps the last attempted ID so the
        // throw names the absent view.
        int i = ViewIds.tabIcon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, i);
        if (muxIconView != null) {
            i = ViewIds.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
            if (tabLayout != null) {
                // Reached only when both views exist; the root must be a LinearLayout.
                return new MuxTabViewLayoutBinding((LinearLayout) view, muxIconView, tabLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
