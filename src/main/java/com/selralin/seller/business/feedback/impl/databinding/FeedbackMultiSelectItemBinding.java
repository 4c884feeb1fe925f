/*
 * Binds an already inflated multi-select item row, whose ConstraintLayout root holds an icon view
 * and a text view. bind finds both children by id, icon first, and either returns a binding with
 * both set or throws naming the id it could not find; there is no inflate method, so callers
 * inflate the row themselves.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ComplaintSource;

public final class FeedbackMultiSelectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final MuxTextView text;

    private FeedbackMultiSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull MuxIconView icon, @NonNull MuxTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackMultiSelectItemBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to the error below, reporting the id that was looked up last.
        int id;
        missingId: {
            id = ComplaintSource.itemIcon;
            MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ComplaintSource.itemText;
            MuxTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root of another type fails
            // with ClassCastException rather than the missing-id error.
            return new FeedbackMultiSelectItemBinding((ConstraintLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
