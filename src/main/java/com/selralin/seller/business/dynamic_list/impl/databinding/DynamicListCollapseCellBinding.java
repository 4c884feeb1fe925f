/*
 * Holds typed references to the two children of a collapse cell, an icon and a text view. inflate
 * adds the layout into a given parent and then binds that parent. bind on its own works on any
 * view that already holds both children, and either finds both or throws a NullPointerException
 * naming the id it could not find.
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

public final class DynamicListCollapseCellBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;

    /**
     * Bound to the child with id toggleText, not one called text.
     */
    @NonNull
    public final MuxTextView text;

    @NonNull
    private final View rootView;

    private DynamicListCollapseCellBinding(@NonNull View rootView, @NonNull MuxIconView icon,
            @NonNull MuxTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    public static DynamicListCollapseCellBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a failed lookup breaks out with id still set to it. If
        // icon exists but toggleText does not, the message names toggleText.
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

            return new DynamicListCollapseCellBinding(rootView, muxIconView, muxTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DynamicListCollapseCellBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the new views to parent. bind
        // therefore searches parent, and getRoot returns parent itself.
        inflater.inflate(LayoutIdRes.dynamicListCollapseCell, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
