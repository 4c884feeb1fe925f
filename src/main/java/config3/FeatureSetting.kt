/*
 * Named on/off switch that GeneralConfig reads through hasFeature.
 */
package config3

data class FeatureSetting(
    val name: String,
    val enabled: Boolean
)
