/*
 * Fallback configuration that is always disabled and supplies no parameters.
 */
package config2

class DefaultFeatureConfig : FeatureConfig {
    override fun getParams(): Map<String?, Any?> {
        return emptyMap()
    }

    override val isEnabled: Boolean
        get() = false
}
