/*
 * Adds nothing to SparkSchemaParam; the engine type defaults to UNKNOWN.
 */
package com.bytedance.lynx.spark.schema.model

import app.hybrid.kit.KitType
import com.bytedance.lynx.spark.schema.annotaion.Schema

@Schema
class RalbeDexSchemaParam constructor(engineType: KitType = KitType.UNKNOWN) : SparkSchemaParam(engineType) {
}
