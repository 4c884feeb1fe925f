/*
 * Contract exposing a feature's enabled flag and its parameter map.
 */
package config2

interface FeatureConfig {
    fun getParams(): Map<String?, Any?>

    val isEnabled: Boolean
}
