package com.bytedance.lynx.hybrid.param

/**
 * The prepare timings of one page's schema parse, kept among the page context's dependencies: when
 * the parse was queued and when it was done. A prefetch that already parsed the schema leaves its
 * params here, and then the page context records no prepare events of its own.
 */
class PrepareTimeTracer(private val schemaParam: HybridSchemaParam? = null) {
    private var enqueuePrepareMoment: Long = 0L
    private var prepareDoneMoment: Long = 0L

    fun getSchemaParam(): HybridSchemaParam? = schemaParam

    fun setEnqueuePrepareMoment(moment: Long) {
        enqueuePrepareMoment = moment
    }

    fun setPrepareDoneMoment(moment: Long) {
        prepareDoneMoment = moment
    }

}
