/*
 * Binds a data info row, a ConstraintLayout holding a divider, a label and a value text, to typed
 * references. bind requires all three children and the ConstraintLayout root. A missing child
 * yields a NullPointerException naming it, and a wrong root type yields a ClassCastException.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources.ViewIds;

public final class MelviRelRewardDataInfoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Held as plain View, so any view class under its ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MuxTextView labelText;

    @NonNull
    public final MuxTextView valueText;

    private MelviRelRewardDataInfoItemBinding(@NonNull ConstraintLayout root,
            @NonNull View divider, @NonNull MuxTextView labelText, @NonNull MuxTextView valueText) {
        this.root = root;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardDataInfoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each ID is stored in id before its lookup, so the break leaves the failing ID for
            // the error message. The divider is checked first.
            id = ViewIds.dataItemDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.dataItemLabelText;
            MuxTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.dataItemValueText;
            MuxTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when all three children were found.
            return new MelviRelRewardDataInfoItemBinding((ConstraintLayout) rootView, divider, labelText, valueText);
        }
        // The resource name, not the numeric ID, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
