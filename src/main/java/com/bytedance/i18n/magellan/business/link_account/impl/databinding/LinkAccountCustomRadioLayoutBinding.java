/*
 * Binds a LinearLayout root and two children, a project RadioButton and a MuxTextView label, to
 * fields. inflate builds the view from LayoutRes2.linkAccountCustomRadioLayout and calls bind.
 * bind casts the root, finds both children by ID, and throws on the first missing one. The root is
 * stored both as the private rootLayout and as the public contentLayout.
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
import com.selralin.seller.business.linkaccount.view.RadioButton;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountCustomRadioLayoutBinding implements ViewBinding {

    /**
     * The same object as rootLayout, since bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MuxTextView labelText;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Typed as the RadioButton imported from the linkaccount view package, not
     * android.widget.RadioButton. bind casts the child to that class.
     */
    @NonNull
    public final RadioButton radioButton;

    private LinkAccountCustomRadioLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull RadioButton radioButton, @NonNull MuxTextView labelText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.radioButton = radioButton;
        this.labelText = labelText;
    }

    @NonNull
    public static LinkAccountCustomRadioLayoutBinding bind(@NonNull View view) {
        // Unlike the other bindings here, the root is cast before any lookup. A non-LinearLayout
        // root throws ClassCastException even when both children exist.
        LinearLayout rootLayout = (LinearLayout) view;
        // id tracks the current lookup, so a missing label yields a message naming
        // customRadioLabelText.
        int id = ResourceIds.customRadioButton;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButton != null) {
            id = ResourceIds.customRadioLabelText;
            MuxTextView labelText = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                // rootLayout fills both the root parameter and the contentLayout parameter.
                return new LinkAccountCustomRadioLayoutBinding(rootLayout, rootLayout, radioButton, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkAccountCustomRadioLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LinkAccountCustomRadioLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view itself, because attachToRoot is false. The parent
        // only informs layout params.
        View viewInflate = layoutInflater.inflate(LayoutRes2.linkAccountCustomRadioLayout, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
