/*
 * Supplies a fallback intercept config that contains no rules at all.
 */
package route.rewrite

class DefaultInterceptConfigProvider {
    fun defaultConfig(): InterceptConfig {
        return InterceptConfig(listOf())
    }
}
