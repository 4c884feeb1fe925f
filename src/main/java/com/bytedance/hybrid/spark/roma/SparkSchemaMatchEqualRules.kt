/*
 * A distinct string-to-string HashMap type whose empty companion can host extension members.
 */
package com.bytedance.hybrid.spark.roma

class SparkSchemaMatchEqualRules : HashMap<String, String>() {

    companion object
}
