/*
 * Builds the warehouse holiday row binding. The layout is inflated from
 * R.layout.setting_warehouse_holiday_item, and bind resolves eight named children under a
 * RelativeLayout root. bind checks each child in the same order as the constructor parameters and
 * stops at the first one not found. The name of that child's id goes into a NullPointerException,
 * so a successful binding has every field non-null. Callers use the public fields directly and
 * reach the root through getRoot.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.selralin.seller.R;

/**
 * Binds one warehouse row of the holiday setting: the warehouse's name and id, its holiday switch
 * and status tag, and the holiday's duration row (title, duration, arrow).
 */
public final class SettingWarehouseHolidayItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvWarehouseName;

    @NonNull
    public final TextView tvWarehouseId;

    @NonNull
    public final SwitchCompat scHolidaySwitch;

    @NonNull
    public final MuxTag tagHolidayStatus;

    /**
     * The container for the duration title, value and arrow. It is bound separately from those
     * three, so callers can act on the whole row or on each part.
     */
    @NonNull
    public final LinearLayout llDurationArea;

    @NonNull
    public final TextView tvDurationTitle;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final ImageView ivDurationArrow;

    private SettingWarehouseHolidayItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvWarehouseName, @NonNull TextView tvWarehouseId,
            @NonNull SwitchCompat scHolidaySwitch, @NonNull MuxTag tagHolidayStatus,
            @NonNull LinearLayout llDurationArea, @NonNull TextView tvDurationTitle,
            @NonNull TextView tvDuration, @NonNull ImageView ivDurationArrow) {
        this.rootView = rootView;
        this.tvWarehouseName = tvWarehouseName;
        this.tvWarehouseId = tvWarehouseId;
        this.scHolidaySwitch = scHolidaySwitch;
        this.tagHolidayStatus = tagHolidayStatus;
        this.llDurationArea = llDurationArea;
        this.tvDurationTitle = tvDurationTitle;
        this.tvDuration = tvDuration;
        this.ivDurationArrow = ivDurationArrow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingWarehouseHolidayItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not resolved against any
        // parent until the row is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingWarehouseHolidayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent without attaching, so bind always receives the row
        // root. Adding it to parent afterwards needs parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.setting_warehouse_holiday_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingWarehouseHolidayItemBinding bind(@NonNull View rootView) {
        int id;
        // Each of the eight steps stores its id before searching. A break therefore carries
        // exactly the id of the first child not found, starting from tv_warehouse_name and ending
        // at iv_duration_arrow.
        missingId: {
            id = R.id.tv_warehouse_name;
            TextView tvWarehouseName = ViewBindings.findChildViewById(rootView, id);
            if (tvWarehouseName == null) {
                break missingId;
            }

            id = R.id.tv_warehouse_id;
            TextView tvWarehouseId = ViewBindings.findChildViewById(rootView, id);
            if (tvWarehouseId == null) {
                break missingId;
            }

            id = R.id.sc_holiday_switch;
            SwitchCompat scHolidaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (scHolidaySwitch == null) {
                break missingId;
            }

            id = R.id.tag_holiday_status;
            MuxTag tagHolidayStatus = ViewBindings.findChildViewById(rootView, id);
            if (tagHolidayStatus == null) {
                break missingId;
            }

            id = R.id.ll_duration_area;
            LinearLayout llDurationArea = ViewBindings.findChildViewById(rootView, id);
            if (llDurationArea == null) {
                break missingId;
            }

            id = R.id.tv_duration_title;
            TextView tvDurationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationTitle == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.iv_duration_arrow;
            ImageView ivDurationArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDurationArrow == null) {
                break missingId;
            }

            // The argument order matches the constructor's parameters one to one. The root must be
            // a RelativeLayout, or the cast throws.
            return new SettingWarehouseHolidayItemBinding((RelativeLayout) rootView, tvWarehouseName,
                    tvWarehouseId, scHolidaySwitch, tagHolidayStatus, llDurationArea,
                    tvDurationTitle, tvDuration, ivDurationArrow);
        }
        // If, say, tv_duration alone is absent, the loop has already found the first six children,
        // breaks at tv_duration, and this line names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
