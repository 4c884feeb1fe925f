/*
 * Inflates R.layout.auto_generate_entry_activity and passes the root to bind. bind then finds the
 * nav bar, scroll view, anchor view and legal statement in that order. The binding is built only
 * when all four are present. Otherwise a NullPointerException names the first id that could not be
 * found. The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.selralin.seller.business.auto_generate.view.components.ExpandableTextView;

/**
 * Binds the auto-generate entry page: its nav bar, the scroll view that the keyboard adjusts, the
 * anchor the keyboard's offset is measured from, and the legal statement. The page's assems find
 * their containers in the same layout by id.
 */
public final class AutoGenerateEntryActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Typed as a plain View, so any view class under anchor_view satisfies the lookup.
     */
    @NonNull
    public final View anchorView;

    @NonNull
    public final ExpandableTextView legalStatement;

    private AutoGenerateEntryActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxNavBar navBar, @NonNull NestedScrollView scrollView,
            @NonNull View anchorView, @NonNull ExpandableTextView legalStatement) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.legalStatement = legalStatement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGenerateEntryActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // This form supplies no parent and does not attach. It suits a screen that sets the
        // returned root as its content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoGenerateEntryActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call so the root, and not parent, is what bind
        // receives. The later addView requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.auto_generate_entry_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoGenerateEntryActivityBinding bind(@NonNull View rootView) {
        int id;
        // The check order is nav_bar, scroll_view, anchor_view, legal_statement. For example, a
        // layout missing both anchor_view and legal_statement reports anchor_view.
        missingId: {
            id = R.id.nav_bar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.anchor_view;
            View anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.legal_statement;
            ExpandableTextView legalStatement = ViewBindings.findChildViewById(rootView, id);
            if (legalStatement == null) {
                break missingId;
            }

            // The root's cast to ConstraintLayout throws ClassCastException for any other root
            // type.
            return new AutoGenerateEntryActivityBinding((ConstraintLayout) rootView, navBar,
                    scrollView, anchorView, legalStatement);
        }
        // The exception message carries the resource name of the id that ended the search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
