/*
 * Wraps an inflated feedback multi-select layout, holding its ConstraintLayout root together with
 * a crumb row, a horizontal scroller, a separator and a PowerList list. The inflate overloads
 * inflate the layout resource and pass the new root to bind, which looks up each child by id in a
 * fixed order and builds the binding only once all four are found. A missing child stops bind with
 * a NullPointerException naming that id, so a caller either gets every field non-null or gets no
 * binding at all.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.ies.powerlist.PowerList;

import resources.ComplaintSource;
import resources.ImageOptions;

import com.selralin.seller.R;

public final class FeedbackMultiSelectFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout breadCrumbs;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final View separator;

    @NonNull
    public final PowerList list;

    private FeedbackMultiSelectFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout breadCrumbs, @NonNull HorizontalScrollView scrollView, @NonNull View separator, @NonNull PowerList list) {
        this.rootView = rootView;
        this.breadCrumbs = breadCrumbs;
        this.scrollView = scrollView;
        this.separator = separator;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order: if bread_crumbs is present but the scroll view is absent, id
     * still holds ComplaintSource.scrollView when the block is left, and the separator and list
     * lookups never run. The label and the String after the block can both be called missingId
     * because Java keeps labels and variables apart.
     */
    @NonNull
    public static FeedbackMultiSelectFragmentLayoutBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to the error below, reporting the id that was looked up last.
        int id;
        missingId: {
            id = R.id.bread_crumbs;
            LinearLayout breadCrumbs = ViewBindings.findChildViewById(rootView, id);
            if (breadCrumbs == null) {
                break missingId;
            }

            id = ComplaintSource.scrollView;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ComplaintSource.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ComplaintSource.powerList;
            PowerList list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast runs only after every child is found, so a root that is not a
            // ConstraintLayout passes all lookups and then throws ClassCastException here.
            return new FeedbackMultiSelectFragmentLayoutBinding((ConstraintLayout) rootView, breadCrumbs, scrollView, separator, list);
        }
        // getResourceName turns the numeric id into its readable resource name for the message,
        // and throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FeedbackMultiSelectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the returned root is unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackMultiSelectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root for bind
        // rather than the parent; a given parent still supplies layout params, and attaching is
        // done separately below.
        View root = inflater.inflate(ImageOptions.feedback_multi_select_fragment_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
