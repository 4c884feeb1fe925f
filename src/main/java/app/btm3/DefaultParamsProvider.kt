/*
 * Supplies an empty string-to-string parameter map as the default parameters.
 */
package app.btm3

class DefaultParamsProvider {
    fun getDefaultParams(): Map<String, String> = emptyMap()
}
