/*
 * Fills one warehouse row (name, ID label, holiday switch, status tag and an optional holiday date
 * range) and sends taps back through a callback. The adapter creates the holder from an inflated
 * binding and calls bind for each position. bind sets the views, then either formats the start and
 * end through showDuration and formatDuration or hides the range, and finally installs throttled
 * listeners that pass the same warehouse and callback on. The binding is the holder's only state.
 */
package com.selralin.seller.business.setting.prinenix.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingWarehouseHolidayItemBinding;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import seller.data.WarehousePrineNix;
import shared.mobile.common.foundation.design.theme.values.ThemeAttrs;
import shared.mobile.common.foundation.design.theme.values.ThemeStrings;
import shared.mobile.common.foundation.format.time.date.DateFormatter;
import shared.mobile.common.ui.base.view.util.ColorResolver;

public final class WarehouseHolidayViewHolder extends RecyclerView.ViewHolder {

    /**
     * Binding for the row layout; its root is the itemView handed to the superclass, so itemView
     * and binding.getRoot() are the same view.
     */
    private final SettingWarehouseHolidayItemBinding binding;

    public WarehouseHolidayViewHolder(SettingWarehouseHolidayItemBinding viewBinding) {
        // Java runs super first, so getRoot() is called before the null check below; a null
        // binding fails here rather than at checkNotNullParameter.
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");

        this.binding = viewBinding;

    }

    /**
     * Rebinds every field and replaces both click listeners, so a recycled holder keeps nothing
     * from its previous warehouse.
     */
    public final void bind(WarehousePrineNix warehouse, TimeZone timeZone, Function2<? super WarehousePrineNix, ? super Boolean, Unit> updatePrineNix) {
        Intrinsics.checkNotNullParameter(warehouse, "warehouse");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(updatePrineNix, "updatePrineNix");

        this.binding.tvWarehouseName.setText(warehouse.getWarehouseName());

        // The left operand is a String, so the char ':' is appended as text rather than as its
        // numeric code, giving the localized label, a colon, then the warehouse ID.
        this.binding.tvWarehouseId.setText(this.binding.getRoot().getResources().getString(ThemeStrings.warehouseIdLabel) + ':' + warehouse.getWarehouseId());

        SwitchCompat holidaySwitch = this.binding.scHolidaySwitch;
        Boolean bool = warehouse.getPrineNixEnabled();
        // A null enabled flag is shown as off.
        boolean bool2 = ((bool != null) ? bool.booleanValue() : false);
        holidaySwitch.setChecked(bool2);

        Integer status = warehouse.getStatus();
        // The tag shows active unless status is exactly 2; a null status also counts as active.
        this.bindTagStyle(status == null || status.intValue() != 2);

        // areEqual against true is satisfied only by a non-null true; false and null both take the
        // hide branch, which matches the switch being drawn off.
        if (Intrinsics.areEqual(warehouse.getPrineNixEnabled(), true)) {
            String startText = warehouse.getStartTime();
            String endText = warehouse.getEndTime();
            // Start and end come as epoch-second strings; an unparsable value becomes null and the
            // duration is hidden.
            Long startSeconds = (startText != null) ? StringsKt.toLongOrNull(startText) : null;
            Long endSeconds = (endText != null) ? StringsKt.toLongOrNull(endText) : null;
           
                // Both parsed values are passed on even when one is null; showDuration decides
                // whether the range becomes visible.
                this.showDuration(timeZone, startSeconds, endSeconds);
            
        } else {
            this.hideDuration();
        }

        View switchView = this.binding.scHolidaySwitch;
        // 300 ms throttle interval guards against repeated taps sending duplicate updates.
        switchView.setOnClickListener(new SwitchClickListener(300L, updatePrineNix, warehouse));

        // Taps on the duration area go through DurationClickListener, built with the same 300 ms
        // interval, callback and warehouse as the switch listener.
        View durationArea = this.binding.llDurationArea;
        durationArea.setOnClickListener(new DurationClickListener(300L, updatePrineNix, warehouse));
    }

    private final void showDuration(TimeZone timeZone, Long startSeconds, Long endSeconds) {
        // When either bound is missing the duration views are hidden, so nothing from a
        // previous bind is left showing.
        if (!(startSeconds == null || endSeconds == null)) {
            TextView textView = this.binding.tvDuration;
            long startSeconds2 = startSeconds.longValue();
            long endSeconds2 = endSeconds.longValue();
            String str = this.formatDuration(timeZone, startSeconds2, endSeconds2);
            textView.setText(str);
            // Title, text and arrow change visibility together here and in hideDuration, so a
            // title never shows without its date text.
            this.binding.tvDurationTitle.setVisibility(View.VISIBLE);
            this.binding.tvDuration.setVisibility(View.VISIBLE);
            this.binding.ivDurationArrow.setVisibility(View.VISIBLE);
        } else {
            this.hideDuration();
        }
    }

    /**
     * GONE rather than INVISIBLE, so a row without a range takes no space for these views.
     */
    private final void hideDuration() {
        this.binding.tvDurationTitle.setVisibility(View.GONE);
        this.binding.tvDuration.setVisibility(View.GONE);
        this.binding.ivDurationArrow.setVisibility(View.GONE);
    }

    /**
     * Example: start "1700000000" becomes 1700000000000 ms; end 1700604800 minus 86400 is
     * 1700518400 seconds, then 1700518400000 ms; each is formatted by DateFormatter and joined
     * with " - ".
     */
    private final String formatDuration(TimeZone timeZone, long startSeconds, long endSeconds) {
        DateFormatter formatter = DateFormatter.INSTANCE;
        TimeZone timeZone2 = timeZone;
        // Both calendars use the row's time zone, so the calendar days shown follow that zone, not
        // the device default.
        Calendar startCal = Calendar.getInstance(timeZone2);
        // Seconds to milliseconds; the product overflows long only past about 9.2e15 seconds.
        startCal.setTimeInMillis(startSeconds * 1000L);
        Calendar endCal = Calendar.getInstance(timeZone2);
        // The displayed last day is one day before the end timestamp.
        endCal.setTimeInMillis((endSeconds - 86400L) * 1000L);
        Intrinsics.checkNotNullExpressionValue(startCal, "startCalendar");
        String start = formatter.formatDate(startCal);
        Intrinsics.checkNotNullExpressionValue(endCal, "endCalendar");
        return start + " - " + formatter.formatDate(endCal);
    }

    /**
     * Both branches run the same steps with different resources: set the label, resolve the text
     * and background colour attributes through ColorResolver, and apply them to the MuxTag.
     */
    private final void bindTagStyle(boolean activated) {
        int styleRes;
        if (activated) {
            styleRes = ThemeAttrs.tagActiveBackgroundColor;
            // The label uses itemView's context and the colours use the binding root's context;
            // these are the same view, so the contexts match.
            this.binding.tagHolidayStatus.setText(this.itemView.getContext().getString(ThemeStrings.holidayTagActive));
            MuxTag muxTag = this.binding.tagHolidayStatus;
            Context context = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
            int colorRes = ThemeAttrs.tagActiveTextColor;
            int alpha = 0;
            // An alpha of 0 is passed for both the text and background colours.
            int textColor = ColorResolver.resolveColor(context, colorRes, alpha);
            Integer valueOf = textColor;
            muxTag.setTagTextColor(valueOf.intValue());
            muxTag = this.binding.tagHolidayStatus;
            Context context2 = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "viewBinding.root.context");
            // styleRes was set to the background attribute at the top of the branch and is reused
            // here as the colour to resolve for the tag background.
            colorRes = styleRes;
            alpha = 0;
			int backgroundColor = ColorResolver.resolveColor(context2, colorRes, alpha);
            muxTag.setTagBackgroundColor(Integer.valueOf((int)backgroundColor).intValue());
        } else {
            styleRes = ThemeAttrs.tagInactiveBackgroundColor;
            this.binding.tagHolidayStatus.setText(this.itemView.getContext().getString(ThemeStrings.holidayTagInactive));
            MuxTag muxTag = this.binding.tagHolidayStatus;
            Context context = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
            int colorRes = ThemeAttrs.tagInactiveTextColor;
            int alpha = 0;
            int textColor = ColorResolver.resolveColor(context, colorRes, alpha);
            Integer valueOf = textColor;
            muxTag.setTagTextColor(valueOf.intValue());
            muxTag = this.binding.tagHolidayStatus;
            Context context2 = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "viewBinding.root.context");
            colorRes = styleRes;
            alpha = 0;
            int backgroundColor = ColorResolver.resolveColor(context2, colorRes, alpha);
            Integer valueOf2 = Integer.valueOf((int)backgroundColor);
            muxTag.setTagBackgroundColor(valueOf2.intValue());
        }
    }
}
