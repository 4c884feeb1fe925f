/*
 * Binds three MuxTextView children of a LinearLayout root to fields. inflate creates the view from
 * LayoutRes2.linkAccountCriteriaLayout and then calls bind. bind looks the children up in order
 * and throws on the first one that is missing.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountCriteriaLayoutBinding implements ViewBinding {

    /**
     * Holds the root view itself, not a child. It is private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout contentLayout;

    /**
     * The three text fields come from criteriaFirstText, criteriaSecondText and criteriaThirdText
     * respectively, looked up in that order.
     */
    @NonNull
    public final MuxTextView firstCriteriaText;

    @NonNull
    public final MuxTextView secondCriteriaText;

    @NonNull
    public final MuxTextView thirdCriteriaText;

    private LinkAccountCriteriaLayoutBinding(@NonNull LinearLayout contentLayout, @NonNull MuxTextView firstCriteriaText, @NonNull MuxTextView secondCriteriaText, @NonNull MuxTextView thirdCriteriaText) {
        this.contentLayout = contentLayout;
        this.firstCriteriaText = firstCriteriaText;
        this.secondCriteriaText = secondCriteriaText;
        this.thirdCriteriaText = thirdCriteriaText;
    }

    @NonNull
    public static LinkAccountCriteriaLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. If criteriaSecondText is missing, the message names
        // criteriaSecondText, and criteriaThirdText is never searched.
        int id = ResourceIds.criteriaFirstText;
        MuxTextView firstCriteriaText = (MuxTextView) ViewBindings.findChildViewById(view, id);
        if (firstCriteriaText != null) {
            id = ResourceIds.criteriaSecondText;
            MuxTextView secondCriteriaText = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (secondCriteriaText != null) {
                id = ResourceIds.criteriaThirdText;
                MuxTextView thirdCriteriaText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                if (thirdCriteriaText != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new LinkAccountCriteriaLayoutBinding((LinearLayout) view, firstCriteriaText, secondCriteriaText, thirdCriteriaText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkAccountCriteriaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as calling the three-argument inflate with a null parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.contentLayout;
    }

    @NonNull
    public static LinkAccountCriteriaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The parent only supplies layout
        // params, and attaching happens below.
        View viewInflate = layoutInflater.inflate(LayoutRes2.linkAccountCriteriaLayout, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
