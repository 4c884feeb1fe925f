/*
 * Wraps a LinearLayout-rooted tips layout that holds one required MuxTextView and exposes both
 * through typed fields. Both inflate variants build the view tree and pass it to bind, which looks
 * up the text view by id and throws instead of returning a binding with a null field.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SettingShopNameTipsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MuxTextView tipsText;

    private SettingShopNameTipsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MuxTextView tipsText) {
        this.rootView = rootView;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingShopNameTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingShopNameTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without being attached. The parent then supplies the
        // layout params, and root stays the returned view. When attachToParent is true, the view
        // is added by hand, so that case needs a non-null parent.
        View root = inflater.inflate(LayoutIds.shopNameTipsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingShopNameTipsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before each lookup, so a break out of this block leaves the id that
        // failed for the message below.
        missingId: {
            id = ViewIds.tipsText;
            MuxTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound view is not a LinearLayout.
            return new SettingShopNameTipsLayoutBinding((LinearLayout) rootView, tipsText);
        }
        // getResourceName turns the int id into its full package:type/entry name, which makes the
        // error readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
