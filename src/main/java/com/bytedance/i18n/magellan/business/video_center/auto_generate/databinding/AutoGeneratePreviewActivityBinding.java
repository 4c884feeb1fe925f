/*
 * Binds the preview screen: a ConstraintLayout root holding a nav bar, a PowerList, and a loading
 * view. The loading view is exposed as its own nested binding, not as a raw view. Both inflate
 * entry points feed bind, which first finds the loading view. bind hands that view to
 * AutoGeneratePreviewLoadingViewBinding.bind and then resolves the nav bar and list. A failure at
 * any step throws, naming a missing id.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.ies.powerlist.PowerList;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

public final class AutoGeneratePreviewActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding over the loading view's children, so callers reach its button, message,
     * spinner and subtitle through it.
     */
    @NonNull
    public final AutoGeneratePreviewLoadingViewBinding loadingView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final PowerList list;

    private AutoGeneratePreviewActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoGeneratePreviewLoadingViewBinding loadingView, @NonNull MuxNavBar navBar,
            @NonNull PowerList list) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.navBar = navBar;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGeneratePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // This form delegates with no parent and no attach, giving the screen's root for use as
        // content.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static AutoGeneratePreviewActivityBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so that bind gets the screen root. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(AutoGenerateLayoutIds.previewActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AutoGeneratePreviewActivityBinding bind(@NonNull View view) {
        int id;
        missingId: {
            View loadingView;
            id = AutoGenerateViewIds.previewLoadingView;
            loadingView = ViewBindings.findChildViewById(view, id);
            // If the loading view is absent, this block ends without a return. Control falls to
            // the throw below with id still set to previewLoadingView.
            if (loadingView != null) {
                // The nested bind can itself throw, with its own message naming one of the loading
                // view's inner ids. In that case, none of this method's remaining lookups run.
                AutoGeneratePreviewLoadingViewBinding loadingViewBinding = AutoGeneratePreviewLoadingViewBinding.bind(loadingView);

                id = AutoGenerateViewIds.previewNavBar;
                MuxNavBar navBar = ViewBindings.findChildViewById(view, id);
                if (navBar == null) {
                    break missingId;
                }

                id = AutoGenerateViewIds.previewList;
                PowerList list = ViewBindings.findChildViewById(view, id);
                if (list == null) {
                    break missingId;
                }

                // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                return new AutoGeneratePreviewActivityBinding((ConstraintLayout) view, loadingViewBinding, navBar, list);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
