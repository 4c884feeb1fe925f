/*
 * Binds the feedback search screen layout, a ConstraintLayout root holding a cancel button, a
 * PowerList, a filter row, a SearchEditTextField, a state view, a nav bar and an empty-result row.
 * The two inflate overloads inflate the layout resource and pass the root to bind, which resolves
 * all seven children by id in field order and returns a binding only when every one is present.
 * The first absent child ends bind with a NullPointerException naming its id, so no later lookup
 * runs and no partial binding escapes. Callers reach the children through the public final fields
 * and the root through getRoot.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.feedback.search.widget.SearchEditTextField;

import resources.ComplaintSource;
import resources.ImageOptions;

import com.selralin.seller.R;

public final class FeedbackSearchActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MuxTextView cancelButton;

    @NonNull
    public final PowerList powerList;

    @NonNull
    public final LinearLayout filterLayout;

    /**
     * Filled from the view under ComplaintSource.searchField, so the field name and the id name
     * differ; the layout must keep that id on a SearchEditTextField.
     */
    @NonNull
    public final SearchEditTextField searchEditText;

    @NonNull
    public final MuxStateView stateView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final LinearLayout emptyLayout;

    private FeedbackSearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull MuxTextView cancelButton, @NonNull PowerList powerList, @NonNull LinearLayout filterLayout, @NonNull SearchEditTextField searchEditText, @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar, @NonNull LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.powerList = powerList;
        this.filterLayout = filterLayout;
        this.searchEditText = searchEditText;
        this.stateView = stateView;
        this.navBar = navBar;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Example: with the cancel button, power list and filter row present but no searchField view,
     * id equals ComplaintSource.searchField when the block exits, so the message names that id and
     * the state view, nav bar and empty layout are never looked up.
     */
    @NonNull
    public static FeedbackSearchActivityBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to the error below, reporting the id that was looked up last.
        int id;
        missingId: {
            id = R.id.cancel_button;
            MuxTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ComplaintSource.powerList;
            PowerList powerList = ViewBindings.findChildViewById(rootView, id);
            if (powerList == null) {
                break missingId;
            }

            id = ComplaintSource.filterLayout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = ComplaintSource.searchField;
            SearchEditTextField searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = ComplaintSource.stateView;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = ComplaintSource.navBar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = ComplaintSource.emptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens last, so a root of another type passes every
            // lookup and then throws ClassCastException.
            return new FeedbackSearchActivityBinding((ConstraintLayout) rootView, cancelButton, powerList, filterLayout, searchEditText, stateView, navBar, emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FeedbackSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root for bind instead of the
        // parent; a given parent still supplies layout params.
        View root = inflater.inflate(ImageOptions.feedback_search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
