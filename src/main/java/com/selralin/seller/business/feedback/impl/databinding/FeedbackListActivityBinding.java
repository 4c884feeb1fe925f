/*
 * Binds a list screen layout: a back icon, a nested dropdown, a filter bar, a content area, a
 * search field, a state view, tabs, a nav bar and a pager inside a ConstraintLayout root. inflate
 * creates the listActivity layout and passes its root to bind, which looks up children by id in
 * order and hands them to the private constructor. The dropdown child is bound through
 * FeedbackDropdownBinding.bind, so its own three children must also exist and its root must be a
 * FrameLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.google.android.material.tabs.TabLayout;
import com.selralin.seller.business.feedback.search.widget.SearchEditTextField;

import mp1.ComplaintSource;
import resources.ImageOptions;

public final class FeedbackListActivityBinding implements ViewBinding {
    @NonNull
    public final MuxIconView dropdownButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * dropDownLayout holds a nested binding rather than a view; its getRoot gives the dropdown's
     * FrameLayout.
     */
    @NonNull
    public final FeedbackDropdownBinding dropDownLayout;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final MuxNavBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final SearchEditTextField searchInput;

    @NonNull
    public final MuxStateView stateView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameter order differs from field declaration order: root, dropdownButton, dropDownLayout,
     * searchBar, contentLayout, searchInput, stateView, tabLayout, titleBar, viewPager. The two
     * LinearLayout parameters share a type, so swapping them compiles but mixes up searchBar and
     * contentLayout.
     */
    private FeedbackListActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MuxIconView muxIconView, @NonNull FeedbackDropdownBinding feedbackDropdownBinding, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull SearchEditTextField searchEditTextField, @NonNull MuxStateView muxStateView, @NonNull TabLayout tabLayout, @NonNull MuxNavBar muxNavBar, @NonNull ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.dropdownButton = muxIconView;
        this.dropDownLayout = feedbackDropdownBinding;
        this.searchBar = linearLayout;
        this.contentLayout = linearLayout2;
        this.searchInput = searchEditTextField;
        this.stateView = muxStateView;
        this.tabLayout = tabLayout;
        this.titleBar = muxNavBar;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static FeedbackListActivityBinding bind(@NonNull View view) {
        // dropdownButton is filled from id backIcon; several fields take ids with other names,
        // such as searchBar from filterLayout, searchInput from searchField, titleBar from navBar
        // and viewPager from pager.
        int id = ComplaintSource.backIcon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, id);
        if (muxIconView != null) {
            id = ComplaintSource.dropdown;
            View findChildViewById = ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                // The nested bind runs before the remaining lookups; if a child of the dropdown is
                // missing it throws its own NullPointerException naming that inner id, and the
                // outer ids after this point are never checked.
                FeedbackDropdownBinding bind = FeedbackDropdownBinding.bind(findChildViewById);
                id = ComplaintSource.filterLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = ComplaintSource.contentLayout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = ComplaintSource.searchField;
                        SearchEditTextField searchEditTextField = (SearchEditTextField) ViewBindings.findChildViewById(view, id);
                        if (searchEditTextField != null) {
                            id = ComplaintSource.stateView;
                            MuxStateView muxStateView = (MuxStateView) ViewBindings.findChildViewById(view, id);
                            if (muxStateView != null) {
                                id = ComplaintSource.tabLayout;
                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                if (tabLayout != null) {
                                    id = ComplaintSource.navBar;
                                    MuxNavBar muxNavBar = (MuxNavBar) ViewBindings.findChildViewById(view, id);
                                    if (muxNavBar != null) {
                                        id = ComplaintSource.pager;
                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                        if (viewPager2 != null) {
                                            return new FeedbackListActivityBinding((ConstraintLayout) view, muxIconView, bind, linearLayout, linearLayout2, searchEditTextField, muxStateView, tabLayout, muxNavBar, viewPager2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from the outer lookups; id holds the first outer id that returned null,
        // such as ComplaintSource.tabLayout when only the tab bar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FeedbackListActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeedbackListActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is always false here so the parent only supplies layout params; when
        // attachToParent is true the view is added below, which needs a non-null parent.
        View inflate = layoutInflater.inflate(ImageOptions.listActivity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
