/*
 * Binds the period time picker layout in the same way as the date picker binding. inflate creates
 * the view tree and hands it to bind. bind resolves the end and start time pickers, the container
 * and two check items, and keeps them with the RelativeLayout root. Lookups run end picker first,
 * and the constructor takes its arguments in that same order.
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

import com.bytedance.i18n.magellan.mux_business.datepicker.timepicker.TimePicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxPeriodTimePickerViewLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TimePicker endTimePicker;
    @NonNull
    public final MuxCheckItemView firstCheckItem;
    @NonNull
    public final MuxCheckItemView secondCheckItem;
    @NonNull
    public final TimePicker startTimePicker;
    private final RelativeLayout rootView;

    /**
     * The first TimePicker argument becomes endTimePicker and the second startTimePicker, matching
     * bind's lookup order; changing the order on only one side would swap the two pickers.
     */
    private MuxPeriodTimePickerViewLayoutBinding(RelativeLayout rootView, TimePicker timePicker, TimePicker timePicker2, LinearLayout linearLayout, MuxCheckItemView muxCheckItemView, MuxCheckItemView muxCheckItemView2) {
        this.rootView = rootView;
        this.endTimePicker = timePicker;
        this.startTimePicker = timePicker2;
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
    public static MuxPeriodTimePickerViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the view is added to viewGroup only by the explicit addView
        // when z is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.muxPeriodTimePickerViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MuxPeriodTimePickerViewLayoutBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup just made, so the throw below names the first view
        // that was absent, such as ViewIds.startTimePicker when only the end picker exists.
        int i = ViewIds.endTimePicker;
        TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(view, i);
        if (timePicker != null) {
            i = ViewIds.startTimePicker;
            TimePicker timePicker2 = (TimePicker) ViewBindings.findChildViewById(view, i);
            if (timePicker2 != null) {
                i = ViewIds.container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = ViewIds.firstCheckItem;
                    MuxCheckItemView muxCheckItemView = (MuxCheckItemView) ViewBindings.findChildViewById(view, i);
                    if (muxCheckItemView != null) {
                        i = ViewIds.secondCheckItem;
                        MuxCheckItemView muxCheckItemView2 = (MuxCheckItemView) ViewBindings.findChildViewById(view, i);
                        if (muxCheckItemView2 != null) {
                            // The root must be a RelativeLayout for this cast to succeed.
                            return new MuxPeriodTimePickerViewLayoutBinding((RelativeLayout) view, timePicker, timePicker2, linearLayout, muxCheckItemView, muxCheckItemView2);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries the resource name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
