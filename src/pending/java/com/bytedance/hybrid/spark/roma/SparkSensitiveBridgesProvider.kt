/*
 * Reads the spark_sensitive_jsb_list setting as SparkSensitiveBridges, and returns a
 * default-constructed instance when the lookup gives null.
 */
package com.bytedance.hybrid.spark.roma

internal object SparkSensitiveBridgesProvider : Function0<SparkSensitiveBridges> {

    override fun invoke(): SparkSensitiveBridges {
        return fm.SendMsgException.service
            .getValue("spark_sensitive_jsb_list", SparkSensitiveBridges::class.java)
            ?: SparkSensitiveBridges()
    }

}
