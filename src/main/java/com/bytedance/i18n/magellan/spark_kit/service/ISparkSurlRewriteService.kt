package com.bytedance.i18n.magellan.spark_kit.service

/**
 * Rewrites a hybrid page's schema before it opens (its Lynx template url, surl), looked up under
 * "com/bytedance/i18n/magellan/spark_kit/service/ISparkSurlRewriteService".
 */
interface ISparkSurlRewriteService {
    /** The schema to open instead of [schema]; [schema] itself when nothing is rewritten. */
    fun rewriteSurl(schema: String): String
}
