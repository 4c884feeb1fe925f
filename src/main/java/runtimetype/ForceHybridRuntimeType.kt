package runtimetype

/** The hybrid kit a blank web page is forced to run as (see SparkContext.withForceHybridRuntimeTypeInBlankPage). */
enum class ForceHybridRuntimeType {
    WEB,
    LYNX
}
