/*
 * Binds one time zone row whose LinearLayout root holds two ImageViews and a MuxTextView title.
 * inflate creates the row from LayoutIds.timeZoneCell and passes it to bind. bind resolves the
 * three children in a fixed order and returns a binding only when all three are found. Otherwise
 * it throws, naming the first id that was absent.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

public final class SettingTimeZoneCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView zoneDividerImage;

    @NonNull
    public final ImageView zoneCheckbox;

    @NonNull
    public final MuxTextView title;

    private SettingTimeZoneCellBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView zoneDividerImage, @NonNull ImageView zoneCheckbox,
            @NonNull MuxTextView title) {
        this.rootView = rootView;
        this.zoneDividerImage = zoneDividerImage;
        this.zoneCheckbox = zoneCheckbox;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingTimeZoneCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the row its parent's layout params, yet
        // returns the row itself. Callers must pass a parent argument, which may be null. When
        // attachToParent is true, that parent must be non-null.
        View root = inflater.inflate(LayoutIds.timeZoneCell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingTimeZoneCellBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order leadingIcon, zone_checkbox, timeZoneTitle. If both the checkbox
        // and the title are absent, the error names zone_checkbox, because the search stops there.
        missingId: {
            id = ViewIds.leadingIcon;
            ImageView zoneDividerImage = ViewBindings.findChildViewById(rootView, id);
            if (zoneDividerImage == null) {
                break missingId;
            }

            id = R.id.zone_checkbox;
            ImageView zoneCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (zoneCheckbox == null) {
                break missingId;
            }

            id = ViewIds.timeZoneTitle;
            MuxTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the row's root to be a LinearLayout, or a ClassCastException is
            // thrown.
            return new SettingTimeZoneCellBinding((LinearLayout) rootView, zoneDividerImage,
                    zoneCheckbox, title);
        }
        // At this point id holds the first lookup that returned null. Its resource name is put
        // into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
