/*
 * An annotated page schema parameter that passes its engine type, UNKNOWN by default, to
 * AbsSparkPageSchemaParam and adds nothing.
 */
package com.bytedance.lynx.spark.schema.model

import app.hybrid.kit.KitType
import com.bytedance.lynx.spark.schema.annotaion.Schema
import com.bytedance.lynx.spark.schema.model.AbsModel.AbsSparkPageSchemaParam

@Schema
class SparkPageSchemaParam constructor(engineType: KitType = KitType.UNKNOWN) : AbsSparkPageSchemaParam(engineType) {
}
