/*
 * Extends SparkSchemaParam with one behaviour key and two splash UI keys.
 */
package com.bytedance.lynx.spark.schema.model

import app.hybrid.kit.KitType
import com.bytedance.lynx.spark.schema.annotaion.Schema
import com.bytedance.lynx.spark.schema.annotaion.SchemaField

@Schema
class SparkXrSchemaParam constructor(engineType: KitType = KitType.UNKNOWN) :
        SparkSchemaParam(engineType) {

    @SchemaField(name = "exit_on_activity_finish", isUiParam = false)
    var exitOnActivityFinish: Boolean = false

    /**
     * The splash drawable and title have non-null string defaults, so their values are never null.
     */
    @SchemaField(name = "splash_drawable", isUiParam = true)
    var splashDrawable: String = "spark_icon"

    @SchemaField(name = "splash_title", isUiParam = true)
    var splashTitle: String = "App Title"
}
