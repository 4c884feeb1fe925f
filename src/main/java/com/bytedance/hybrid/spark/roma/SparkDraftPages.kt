/*
 * A named string-to-string HashMap; its empty companion lets extensions attach to the type.
 */
package com.bytedance.hybrid.spark.roma

class SparkDraftPages : HashMap<String, String>() {
    companion object {}
}
