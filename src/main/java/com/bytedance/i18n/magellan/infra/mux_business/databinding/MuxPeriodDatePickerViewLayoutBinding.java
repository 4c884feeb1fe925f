/*
 * Binds the period date picker layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks up five required child views by ID and stores them, together
 * with the RelativeLayout root, in final fields. Callers then reach the start and end date
 * pickers, the two check items and the container directly, and getRoot returns the root those
 * views were found under.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.mux_business.datepicker.views.DatePicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxPeriodDatePickerViewLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final MuxCheckItemView firstCheckItem;
    @NonNull
    public final DatePicker endDatePicker;
    @NonNull
    public final MuxCheckItemView secondCheckItem;
    @NonNull
    public final DatePicker startDatePicker;
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which checks every argument for null first; the
     * order is start picker, end picker, container, first item, second item.
     */
    private MuxPeriodDatePickerViewLayoutBinding(RelativeLayout rootView, DatePicker datePicker, DatePicker datePicker2, LinearLayout linearLayout, MuxCheckItemView muxCheckItemView, MuxCheckItemView muxCheckItemView2) {
        this.rootView = rootView;
        this.startDatePicker = datePicker;
        this.endDatePicker = datePicker2;
        this.container = linearLayout;
        this.firstCheckItem = muxCheckItemView;
        this.secondCheckItem = muxCheckItemView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxPeriodDatePickerViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters;
        // attaching is left to the addView below, so when z is true viewGroup must be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.muxPeriodDatePickerViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MuxPeriodDatePickerViewLayoutBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's ID at the throw; a layout without the end picker fails naming
        // ViewIds.endDatePicker.
        int i = ViewIds.startDatePicker;
        DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(view, i);
        if (datePicker != null) {
            i = ViewIds.endDatePicker;
            DatePicker datePicker2 = (DatePicker) ViewBindings.findChildViewById(view, i);
            if (datePicker2 != null) {
                i = ViewIds.container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = ViewIds.firstCheckItem;
                    MuxCheckItemView muxCheckItemView = (MuxCheckItemView) ViewBindings.findChildViewById(view, i);
                    if (muxCheckItemView != null) {
                        i = ViewIds.secondCheckItem;
                        MuxCheckItemView muxCheckItemView2 = (MuxCheckItemView) ViewBindings.findChildViewById(view, i);
                        if (muxCheckItemView2 != null) {
                            // Reached only when all five lookups succeed; the cast needs the
                            // layout root to be a RelativeLayout or a ClassCastException is
                            // thrown.
                            return new MuxPeriodDatePickerViewLayoutBinding((RelativeLayout) view, datePicker, datePicker2, linearLayout, muxCheckItemView, muxCheckItemView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name text for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
