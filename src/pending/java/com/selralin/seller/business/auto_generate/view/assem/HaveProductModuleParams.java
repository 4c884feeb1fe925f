package com.selralin.seller.business.auto_generate.view.assem;

import com.alvabex.lib.track.TrackParams;

import q.g.a.b_2;
import q.g.b.p_2;
import q.g.b.q_2;
import q.w_2;

/**
 * Show-event params for the step 1 module when the seller has products; it adds only module_name.
 */
final class HaveProductModuleParams extends q_2 implements b_2 {
    public static final HaveProductModuleParams INSTANCE = new HaveProductModuleParams();

    @Override
    public Object invoke(Object trackParams) {
        fillParams((TrackParams) trackParams);
        return w_2.a;
    }

    /**
     * The key module_name is overwritten if already present, so this must be the only source of
     * that field.
     */
    public final void fillParams(TrackParams trackParams) {
        p_2.e(trackParams, "$this$onShowEvent");
        trackParams.put("module_name", "svc_video_make_content_auto_gen_setup_step1_have_product_module");
    }

    HaveProductModuleParams() {
        super(1);
    }
}
