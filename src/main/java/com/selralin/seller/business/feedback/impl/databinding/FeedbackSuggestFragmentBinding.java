/*
 * Binds the feedback suggestion form, a ConstraintLayout root holding a title, an edit text, a
 * submit button, a nested submit-success block and a footer text. bind resolves them by id in that
 * order; the success block is found as a plain view and then handed to
 * FeedbackSuggestSubmitSuccessBinding.bind, so the outer binding holds a child binding rather than
 * a view. There is no inflate method here, so the layout must be inflated elsewhere before bind
 * runs.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ComplaintSource;

import com.selralin.seller.R;

public final class FeedbackSuggestFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxEditText feedbackMuxedittext;

    @NonNull
    public final MuxButton submit;

    /**
     * The nested binding's getRoot is the LinearLayout found under ComplaintSource.submitSuccess,
     * and its icon field is reached through it.
     */
    @NonNull
    public final FeedbackSuggestSubmitSuccessBinding submitSuccess;

    @NonNull
    public final MuxTextView footerText;

    private FeedbackSuggestFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MuxTextView titleText, @NonNull MuxEditText feedbackMuxedittext, @NonNull MuxButton submit, @NonNull FeedbackSuggestSubmitSuccessBinding submitSuccess, @NonNull MuxTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.feedbackMuxedittext = feedbackMuxedittext;
        this.submit = submit;
        this.submitSuccess = submitSuccess;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackSuggestFragmentBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to the error below, reporting the id that was looked up last.
        int id;
        missingId: {
            id = ComplaintSource.suggestTitle;
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.feedback_muxedittext;
            MuxEditText feedbackMuxedittext = ViewBindings.findChildViewById(rootView, id);
            if (feedbackMuxedittext == null) {
                break missingId;
            }

            id = ComplaintSource.submitButton;
            MuxButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = ComplaintSource.submitSuccess;
            View submitSuccess = ViewBindings.findChildViewById(rootView, id);
            if (submitSuccess == null) {
                break missingId;
            }
            // The nested bind runs before the footer lookup and throws its own
            // NullPointerException, with the inner status icon id in the message, if that icon is
            // missing; a success view that is not a LinearLayout throws ClassCastException there.
            FeedbackSuggestSubmitSuccessBinding biSubmitSuccess = FeedbackSuggestSubmitSuccessBinding.bind(submitSuccess);

            // The footer is looked up under ComplaintSource.text, not under a footer-named id.
            id = ComplaintSource.text;
            MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new FeedbackSuggestFragmentBinding((ConstraintLayout) rootView, titleText, feedbackMuxedittext, submit, biSubmitSuccess, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
