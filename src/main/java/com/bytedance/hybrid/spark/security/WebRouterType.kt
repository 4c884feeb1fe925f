/*
 * Names three router types; fromInt maps an ordinal to its name, or null when no constant has that
 * ordinal.
 */
package com.bytedance.hybrid.spark.security

enum class WebRouterType {
    Spark,SparkThird,CCT;

    companion object{
        fun fromInt(value:Int):String?{
            return WebRouterType.values().firstOrNull() { it.ordinal == value }?.name
        }
    }
}
