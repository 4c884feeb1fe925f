/*
 * Binds the feedback question cell layout: a ConstraintLayout root holding a leading icon, a
 * divider, an arrow icon and a text view. inflate inflates the layout resource and hands its root
 * to bind, which resolves the four children in that order and builds the binding only when every
 * one is present. Any absent child aborts bind with a NullPointerException carrying its resource
 * name, so a returned binding never has a null field.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ComplaintSource;
import resources.ImageOptions;

public final class FeedbackQuestionCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final MuxIconView arrowIcon;

    @NonNull
    public final MuxTextView text;

    private FeedbackQuestionCellBinding(@NonNull ConstraintLayout rootView, @NonNull MuxIconView icon, @NonNull View divider, @NonNull MuxIconView arrowIcon, @NonNull MuxTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.divider = divider;
        this.arrowIcon = arrowIcon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Example: if the icon and divider are found but the arrow icon is not, id equals
     * ComplaintSource.arrowIcon when the block is left, the text lookup is skipped, and the
     * message names the arrow icon's id.
     */
    @NonNull
    public static FeedbackQuestionCellBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to the error below, reporting the id that was looked up last.
        int id;
        missingId: {
            id = ComplaintSource.icon;
            MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ComplaintSource.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ComplaintSource.arrowIcon;
            MuxIconView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = ComplaintSource.text;
            MuxTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast succeeds only for ConstraintLayout roots; any other root type throws
            // ClassCastException here after all lookups pass.
            return new FeedbackQuestionCellBinding((ConstraintLayout) rootView, icon, divider, arrowIcon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FeedbackQuestionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the cell's own root, which bind
        // needs, while a given parent still supplies layout params.
        View root = inflater.inflate(ImageOptions.feedback_question_cell, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
