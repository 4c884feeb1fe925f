/*
 * Binds a dropdown layout whose root is a FrameLayout holding an option list, a divider and a
 * scroll view. bind finds the three children by id in order, then casts the root and passes
 * everything to the private constructor; getRoot returns that root typed as FrameLayout.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mp1.ComplaintSource;

public final class FeedbackDropdownBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout optionList;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    private final FrameLayout rootView;

    private FeedbackDropdownBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull ScrollView scrollView) {
        this.rootView = frameLayout;
        this.optionList = linearLayout;
        this.divider = view;
        this.scrollView = scrollView;
    }

    @NonNull
    public static FeedbackDropdownBinding bind(@NonNull View view) {
        int id = ComplaintSource.optionList;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = ComplaintSource.divider;
            // The divider is kept as a plain View, so any view class works under this id.
            View findChildViewById = ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                id = ComplaintSource.scrollView;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                if (scrollView != null) {
                    // The root cast runs only after all three children are found, so a missing
                    // child is reported with NullPointerException first, and a root that is not a
                    // FrameLayout then fails with ClassCastException.
                    return new FeedbackDropdownBinding((FrameLayout) view, linearLayout, findChildViewById, scrollView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
