/*
 * A shared, stateless callback that fills tracking parameters for a show event by setting
 * module_name to the step-one have-product module identifier. invoke casts its argument to
 * TrackParams and returns Unit, so it fits a Function1 parameter.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.alvabex.lib.track.TrackParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class HaveProductModuleParams extends Lambda implements Function1 {
    public static final HaveProductModuleParams INSTANCE = new HaveProductModuleParams();

    @Override
    public Object invoke(Object trackParams) {
        fillParams((TrackParams) trackParams);
        return Unit.INSTANCE;
    }

    public final void fillParams(TrackParams trackParams) {
        // A null TrackParams throws here, before anything is written.
        Intrinsics.checkNotNullParameter(trackParams, "$this$onShowEvent");
        trackParams.put("module_name", "svc_video_make_content_auto_gen_setup_step1_have_product_module");
    }

    HaveProductModuleParams() {
        super(1);
    }
}
