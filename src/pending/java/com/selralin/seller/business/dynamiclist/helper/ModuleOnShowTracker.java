/*
 * Tracking callback that ImpressionListWrapper passes to ShowEvents.onShowEvent. It adds the
 * cell's impression id to the params under module_name.
 */
package com.selralin.seller.business.dynamiclist.helper;

import com.bytedance.ies.powerlist.PowerCell;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.framework.dynamiclist.impression.ImpressionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ModuleOnShowTracker extends Lambda implements Function1 {
    final PowerCell<?> cell;

    public final void putModuleName(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "$this$onShowEvent");
        // The cell must implement ImpressionItem. Cells from getVisibleCells always do, but any
        // other PowerCell would fail this cast.
        trackParams.putIfNull("module_name", ((ImpressionItem) this.cell).getImpressionId());
    }

    ModuleOnShowTracker(PowerCell<?> powerCell) {
        super(1);
        this.cell = powerCell;
    }

    @Override
    public Object invoke(Object obj) {
        putModuleName((TrackParams) obj);
        return Unit.INSTANCE;
    }
}
