/*
 * Binds the text field's twelve required child views, from the EditText to the counter and action
 * widgets, to final fields under a plain View root. Only bind is offered, so the caller supplies
 * an already built view; bind looks each child up by its IdRes2 id in a fixed order and throws
 * naming the first one missing. The prefix container is exposed under two field names that refer
 * to one view.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources.IdRes2;

public final class MuxTextFieldBinding implements ViewBinding {
    /**
     * Kept as a plain View with no cast, so any view is accepted; one that is not a ViewGroup
     * yields null from the first lookup and is reported as missing textFieldDivider.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final MuxIconView actionIcon;

    @NonNull
    public final MuxTextView actionText;

    @NonNull
    public final View divider;

    @NonNull
    public final MuxEditText editText;

    @NonNull
    public final LinearLayout counterContainer;

    @NonNull
    public final MuxTextView counterText;

    @NonNull
    public final MuxTextView helperText;

    @NonNull
    public final ConstraintLayout inputContainer;

    @NonNull
    public final MuxTextView leadingText;

    @NonNull
    public final RelativeLayout prefixContainer;

    @NonNull
    public final LinearLayout suffixContainer;

    /** The prefix container under the name the fields that extend MuxEditTextField read. */
    @NonNull
    public final RelativeLayout inputPrefix;

    /**
     * Parameters are filled by position, and bind's argument order differs from its lookup order,
     * so a new child needs a field, a parameter, an assignment, a lookup and an argument in the
     * right slot.
     */
    private MuxTextFieldBinding(@NonNull View rootView,
                                @NonNull LinearLayout actionContainer,
                                @NonNull MuxIconView actionIcon,
                                @NonNull MuxTextView actionText,
                                @NonNull View divider,
                                @NonNull MuxEditText editText,
                                @NonNull LinearLayout counterContainer,
                                @NonNull MuxTextView counterText,
                                @NonNull MuxTextView helperText,
                                @NonNull ConstraintLayout inputContainer,
                                @NonNull MuxTextView leadingText,
                                @NonNull RelativeLayout prefixContainer,
                                @NonNull LinearLayout suffixContainer) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.divider = divider;
        this.editText = editText;
        this.counterContainer = counterContainer;
        this.counterText = counterText;
        this.helperText = helperText;
        this.inputContainer = inputContainer;
        this.leadingText = leadingText;
        this.prefixContainer = prefixContainer;
        // inputPrefix and prefixContainer hold the same RelativeLayout, so anything done through
        // either name affects one view.
        this.inputPrefix = prefixContainer;
        this.suffixContainer = suffixContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each child is looked up by id under rootView; the result holds direct references, so it
     * stays valid only as long as those views stay in that hierarchy.
     */
    @NonNull
    public static MuxTextFieldBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // id is written before every lookup, so breaking out keeps the failing id: if the divider,
        // EditText and input container are found but the leading text is not, id is
        // textFieldLeadingText and later views are never looked up.
        missingId: {
            id = IdRes2.textFieldDivider;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches; a match of another type fails the
            // assignment with ClassCastException.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes2.textFieldEditText;
            MuxEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = IdRes2.textFieldInputContainer;
            ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = IdRes2.textFieldLeadingText;
            MuxTextView leadingText = ViewBindings.findChildViewById(rootView, id);
            if (leadingText == null) {
                break missingId;
            }

            id = IdRes2.textFieldPrefixContainer;
            RelativeLayout prefixContainer = ViewBindings.findChildViewById(rootView, id);
            if (prefixContainer == null) {
                break missingId;
            }

            id = IdRes2.textFieldSuffixContainer;
            LinearLayout suffixContainer = ViewBindings.findChildViewById(rootView, id);
            if (suffixContainer == null) {
                break missingId;
            }

            id = IdRes2.textFieldHelperText;
            MuxTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = IdRes2.textFieldCounterContainer;
            LinearLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
            if (counterContainer == null) {
                break missingId;
            }

            id = IdRes2.textFieldCounterText;
            MuxTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = IdRes2.textFieldActionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = IdRes2.textFieldActionIcon;
            MuxIconView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = IdRes2.textFieldActionText;
            MuxTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // rootView, suffixContainer and the rest are passed in constructor order, not lookup
            // order, and prefixContainer here also becomes inputPrefix.
            return new MuxTextFieldBinding(rootView, actionContainer, actionIcon, actionText,
                    divider, editText, counterContainer, counterText, helperText, inputContainer, leadingText,
                    prefixContainer, suffixContainer);
        }
        // getResourceName turns the failed id into its full package:type/entry name, so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
