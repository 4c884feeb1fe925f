package securityplugin

import com.bytedance.hybrid.spark.SparkHook

/** The security plug-in's hook on Spark pages. */
class SecuritySparkHook : SparkHook
