/*
 * Binds the submit-success block, a LinearLayout root containing one status icon. bind, whether
 * called directly or through FeedbackSuggestFragmentBinding.bind, looks up that icon and either
 * returns a binding or throws naming its id.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;

import resources.ComplaintSource;

public final class FeedbackSuggestSubmitSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MuxIconView icon;

    private FeedbackSuggestSubmitSuccessBinding(@NonNull LinearLayout rootView, @NonNull MuxIconView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackSuggestSubmitSuccessBinding bind(@NonNull View rootView) {
        // A missing child breaks out to the error below, reporting the id that was looked up.
        int id;
        missingId: {
            id = ComplaintSource.statusIcon;
            MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast runs only once the icon is found, and a root of another type throws
            // ClassCastException.
            return new FeedbackSuggestSubmitSuccessBinding((LinearLayout) rootView, icon);
        }
        // getResourceName turns the numeric id into a readable resource name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
