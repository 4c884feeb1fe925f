/*
 * Binds a layout that is inflated directly into a caller-supplied parent and has no root of its
 * own. The binding's root is that parent. inflateInto adds the layout's views to parent and then
 * calls bind on parent. bind looks for the container, icon, title and subtitle in that order and
 * fails on the first one absent. Because the binding keeps parent as its root, getRoot returns the
 * caller's ViewGroup rather than a new view.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

public final class AutoGenerateExpandableTextViewBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view bind was given, which after inflateInto is
     * the parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView title;

    /**
     * The parameters are ordered title, subtitle, while the fields are declared subtitle, title.
     * bind passes title before subtitle to match, and since both are MuxTextView, swapping them
     * would not be caught by the compiler.
     */
    private AutoGenerateExpandableTextViewBinding(@NonNull View rootView,
            @NonNull LinearLayout container, @NonNull MuxIconView icon,
            @NonNull MuxTextView title, @NonNull MuxTextView subtitle) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGenerateExpandableTextViewBinding inflateInto(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front, naming the argument, because the layout cannot be
        // inflated into nothing.
        if (parent == null) {
          throw new NullPointerException("parent");
        }

        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent and returns parent. That is why the return value is unused here.
        inflater.inflate(AutoGenerateLayoutIds.expandableTextView, parent);
        // bind searches under parent, so the four ids must be unique among parent's views for the
        // right children to be found.
        return bind(parent);
    }

    @NonNull
    public static AutoGenerateExpandableTextViewBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = AutoGenerateViewIds.expandableContainer;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.expandableIcon;
            MuxIconView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.expandableTitle;
            MuxTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.expandableSubtitle;
            MuxTextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            return new AutoGenerateExpandableTextViewBinding(view, container, icon, title, subtitle);
        }
        // The message names the first of the four ids that was not found under the given view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
