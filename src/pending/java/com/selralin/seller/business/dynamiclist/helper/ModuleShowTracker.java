/*
 * Builds the parameters for a newly reported cell's module_show event. ImpressionListWrapper
 * passes it to TrackUtils.sendEvent, which supplies the event's TrackParams to invoke.
 */
package com.selralin.seller.business.dynamiclist.helper;

import com.bytedance.ies.powerlist.PowerCell;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.framework.dynamiclist.impression.ImpressionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills module_name with the cell's impression id unless already set; the cell must be an
 * ImpressionItem.
 */
final class ModuleShowTracker extends Lambda implements Function1 {
    final PowerCell<?> cell;

    /**
     * The cast runs on every call, not at construction, so a cell that is not an ImpressionItem
     * fails only when the event is built.
     */
    public final void putModuleName(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "$this$trackEvent");
        trackParams.putIfNull("module_name", ((ImpressionItem) this.cell).getImpressionId());
    }

    ModuleShowTracker(PowerCell<?> powerCell) {
        super(1);
        this.cell = powerCell;
    }

    @Override
    public Object invoke(Object obj) {
        putModuleName((TrackParams) obj);
        return Unit.INSTANCE;
    }
}
