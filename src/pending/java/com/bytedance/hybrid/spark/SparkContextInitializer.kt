/*
 * Prepares a SparkContext for loading and ignores every other HybridContext type. The steps run in
 * a fixed order: bridge registration, context preparation, plugin traversal, schema reporting,
 * schema handling and context setup, then schema parsing if the context has not yet parsed it.
 */
package com.bytedance.hybrid.spark

import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.param.HybridContext
import hybridparam.SchemaParser
import sparkhelper.SparkContextHelper
import sparkmonitor.SparkSchemaReporter

internal object SparkContextInitializer : (HybridContext) -> Unit {
    override fun invoke(param: HybridContext) {
        if (param !is SparkContext) return
        Spark.registerSparkBridgeIfNeed()
        SparkContextHelper.prepare(param)

        Spark.traverseSparkPlugin(param)

        val schemaParam = param.getSchemaParams()

        SparkSchemaReporter.report(schemaParam, param, HybridEnvironment.getInstance().context)

        Spark.handleSchemaParam(schemaParam)
        Spark.setupContext(param, schemaParam, HybridEnvironment.getInstance().context)

        if (!param.hasParseSchema()) {
            // The parse result replaces the schema param on hybridParams; when hybridParams is
            // null, the result is dropped.
            SchemaParser.parse(
                param.url,
                param.overrideParams,
                param.bundle,
                param.containerId
            ).let { param.hybridParams?.updateSchemaParam(it) }
        }
    }
}
