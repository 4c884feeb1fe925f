/*
 * Binds a loading panel: a ConstraintLayout holding a button, a message, a spinner and a subtitle.
 * This class offers only bind. It works on a view that already exists, such as the one
 * AutoGeneratePreviewActivityBinding finds under previewLoadingView and passes in. bind resolves
 * the four children in order and throws, naming the first id it cannot find.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import autogenres.AutoGenerateViewIds;

public final class AutoGeneratePreviewLoadingViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxButton button;

    @NonNull
    public final MuxTextView message;

    @NonNull
    public final MuxSpinner spinner;

    @NonNull
    public final MuxTextView subtitle;

    /**
     * The fields are assigned from the parameters in the same order bind passes them: button,
     * message, spinner, subtitle.
     */
    private AutoGeneratePreviewLoadingViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxButton button, @NonNull MuxTextView message, @NonNull MuxSpinner spinner,
            @NonNull MuxTextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.message = message;
        this.spinner = spinner;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGeneratePreviewLoadingViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go loadingButton, loadingMessage, loadingSpinner, loadingSubtitle. A panel
        // missing its message and subtitle reports loadingMessage.
        missingId: {
            id = AutoGenerateViewIds.loadingButton;
            MuxButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.loadingMessage;
            MuxTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.loadingSpinner;
            MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.loadingSubtitle;
            MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The given view must be the panel's ConstraintLayout root, not a wrapper around it,
            // or the cast throws.
            return new AutoGeneratePreviewLoadingViewBinding((ConstraintLayout) rootView, button,
                    message, spinner, subtitle);
        }
        // The exception message names the inner id that ended the search. This message then
        // propagates out of any outer bind that called this one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
