/*
 * Throttled click handler that passes its warehouse and the value true to the update action.
 * Throttling relies on the interval handed to ThrottledClickListener; a click with a null view
 * does nothing.
 */
package com.selralin.seller.business.setting.prinenix.views;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import seller.data.WarehousePrineNix;
import shared.mobile.common.ui.base.view.util.ThrottledClickListener;

public final class DurationClickListener extends ThrottledClickListener {

    final WarehousePrineNix warehouse;
    final Function2<? super WarehousePrineNix, ? super Boolean, Unit> updateAction;

    public DurationClickListener(long throttleInterval, Function2<? super WarehousePrineNix, ? super Boolean, Unit> updateAction, WarehousePrineNix warehouse) {
        super(throttleInterval);
        this.updateAction = updateAction;
        this.warehouse = warehouse;

    }

    @Override
    public void onThrottledClick(View view) {
        if (view != null) {
            // Always sends true, whatever state the view is in, unlike SwitchClickListener, which
            // reads it.
            updateAction.invoke(this.warehouse, true);
        }
    }

}
