/*
 * Builds the parameters for the show event of a child view inside a cell. ImpressionListWrapper
 * hands it to ShowEvents.onShowEvent for each visible child that has not been reported yet.
 */
package com.selralin.seller.business.dynamiclist.helper;

import android.view.View;

import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.framework.dynamiclist.impression.ImpressionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills module_name with the view's impression id unless already set; the view must itself be an
 * ImpressionItem.
 */
final class ViewModuleShowTracker extends Lambda implements Function1 {
    final View view;

    /**
     * The cast is checked only when invoked; the wrapper's filter lets only ImpressionItem
     * children through.
     */
    public final void putModuleName(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "$this$onShowEvent");
        trackParams.putIfNull("module_name", ((ImpressionItem) this.view).getImpressionId());
    }

    /**
     * Arity 1 matches the single TrackParams argument that invoke receives.
     */
    ViewModuleShowTracker(View view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        putModuleName((TrackParams) obj);
        return Unit.INSTANCE;
    }
}
