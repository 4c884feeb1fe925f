/*
 * Binds a badge and an icon found under a given root view to final fields. inflate adds the
 * layout's views straight into the caller's parent and then binds against that parent, so the
 * parent itself becomes the binding's root. bind throws with the resource name of the first child
 * it cannot find, checking the badge before the icon.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;

import app.resources.IdRes2;
import app.resources3.LayoutRes2;

public final class MuxRedDotIconLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MuxAlertBadge badge;

    @NonNull
    public final MuxIconView icon;

    private MuxRedDotIconLayoutBinding(@NonNull View rootView,
                                       @NonNull MuxAlertBadge badge,
                                       @NonNull MuxIconView icon) {
        this.rootView = rootView;
        this.badge = badge;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MuxRedDotIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime, so a null parent is rejected here with a message
        // naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent, which
        // is why bind is given parent rather than the inflate result.
        inflater.inflate(LayoutRes2.muxRedDotIconLayout, parent);
        return bind(parent);
    }

    @NonNull
    public static MuxRedDotIconLayoutBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        missingId: {
            id = IdRes2.redDotBadge;
            MuxAlertBadge badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = IdRes2.redDotIcon;
            MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new MuxRedDotIconLayoutBinding(rootView, badge, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
