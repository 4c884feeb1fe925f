/*
 * Exposes a LinearLayout root through getRoot, as the ViewBinding contract requires, and declares
 * no child view fields.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FeedbackQuestionNotFoundBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
