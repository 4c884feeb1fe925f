package com.bytedance.hybrid.spark.schema

import com.bytedance.hybrid.spark.SparkContext

/**
 * A page context's staged schema: a url set here replaces the context's url when the context
 * commits the bundle, and a null url leaves it as it was.
 */
class SchemaBundle(var url: String?, val sparkContext: SparkContext)
