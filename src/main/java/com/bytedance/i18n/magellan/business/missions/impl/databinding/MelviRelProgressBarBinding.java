/*
 * Binds a view holding a primary and a secondary child view, both found by ID under the given
 * root. The root is kept as a plain View, so bind casts nothing and accepts any ViewGroup root
 * that contains both children.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class MelviRelProgressBarBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View primaryView;

    @NonNull
    public final View secondaryView;

    private MelviRelProgressBarBinding(@NonNull View root, @NonNull View primaryView,
            @NonNull View secondaryView) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelProgressBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A null result means the child is absent. The break skips construction and leaves id
            // naming that child.
            id = ViewIds.progressPrimaryView;
            View primaryView = ViewBindings.findChildViewById(rootView, id);
            if (primaryView == null) {
                break missingId;
            }

            id = ViewIds.progressSecondaryView;
            View secondaryView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryView == null) {
                break missingId;
            }

            return new MelviRelProgressBarBinding(rootView, primaryView, secondaryView);
        }
        // The message names the first missing child, with primary checked before secondary.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
