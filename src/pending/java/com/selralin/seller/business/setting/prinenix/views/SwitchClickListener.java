/*
 * Throttled click handler that passes its warehouse and the view's checked state to the update
 * action. The interval is handed to ThrottledClickListener, and a click with a null view does
 * nothing.
 */
package com.selralin.seller.business.setting.prinenix.views;

import android.view.View;
import android.widget.Checkable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import seller.data.WarehousePrineNix;
import shared.mobile.common.ui.base.view.util.ThrottledClickListener;

/**
 * Switch taps report the state the switch currently shows.
 */
public final class SwitchClickListener extends ThrottledClickListener {

    final WarehousePrineNix warehouse;

    final Function2<? super WarehousePrineNix, ? super Boolean, Unit> updateAction;

    public SwitchClickListener(long throttleInterval, Function2<? super WarehousePrineNix, ? super Boolean, Unit> updateAction, WarehousePrineNix warehouse) {
        super(throttleInterval);

        this.updateAction = updateAction;
        this.warehouse = warehouse;

    }

    @Override
    public  void onThrottledClick(View view) {
        if (view != null) {
            // A view that is not Checkable reports false. The checked state is read at the moment
            // the throttled click is handled.
            this.updateAction.invoke(this.warehouse, view instanceof Checkable && ((Checkable) view).isChecked());
        }
    }

}
