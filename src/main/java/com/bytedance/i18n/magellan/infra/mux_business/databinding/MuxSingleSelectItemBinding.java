/*
 * Binds one row of a single-select list, made of a radio button and a text view in a
 * ConstraintLayout. inflate creates the row and passes it to bind. bind resolves the two children
 * and wraps them with the root.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxSingleSelectItemBinding implements ViewBinding {
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final MuxTextView text;
    private final ConstraintLayout rootView;

    private MuxSingleSelectItemBinding(ConstraintLayout constraintLayout, RadioButton radioButton, MuxTextView muxTextView) {
        this.rootView = constraintLayout;
        this.radioButton = radioButton;
        this.text = muxTextView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxSingleSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false; the row joins viewGroup only through addView when z is true, so z
        // true with a null viewGroup cannot work.
        View inflate = layoutInflater.inflate(LayoutIds.muxSingleSelectItem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MuxSingleSelectItemBinding bind(@NonNull View view) {
        // The radio button is resolved first and then the view with ID itemText, which is exposed
        // as the text field; a null result leaves that ID in i for the message.
        int i = ViewIds.radioButton;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, i);
        if (radioButton != null) {
            i = ViewIds.itemText;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, i);
            if (muxTextView != null) {
                // Needs a ConstraintLayout root; the cast throws a ClassCastException otherwise.
                return new MuxSingleSelectItemBinding((ConstraintLayout) view, radioButton, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
