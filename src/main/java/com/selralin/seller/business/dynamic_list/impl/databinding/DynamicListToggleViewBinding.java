/*
 * Binds a toggle view made of an arrow icon and a text label. inflate attaches the layout to a
 * parent and binds that parent. bind works on any view that already holds both children, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIdRes;
import resources.ViewIdRes;

public final class DynamicListToggleViewBinding implements ViewBinding {
    /**
     * Bound to the child with id icon.
     */
    @NonNull
    public final MuxIconView arrow;

    /**
     * Bound to the child with id toggleText.
     */
    @NonNull
    public final MuxTextView text;

    @NonNull
    private final View rootView;

    private DynamicListToggleViewBinding(@NonNull View rootView, @NonNull MuxIconView arrow,
            @NonNull MuxTextView text) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.text = text;
    }

    @NonNull
    public static DynamicListToggleViewBinding bind(@NonNull View rootView) {
        int id;
        // icon is tried before toggleText, so when both children are absent the message names
        // icon.
        missingId: {
            MuxIconView muxIconView;
            MuxTextView muxTextView;
            id = ViewIdRes.icon;
            muxIconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
            if (muxIconView == null) {
                break missingId;
            }

            id = ViewIdRes.toggleText;
            muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView == null) {
                break missingId;
            }

            return new DynamicListToggleViewBinding(rootView, muxIconView, muxTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DynamicListToggleViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not checked at run time, so a null parent is rejected here with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated children to it. That is why bind is called
        // on parent, which then becomes the binding's root.
        inflater.inflate(LayoutIdRes.dynamicListToggleView, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
