/*
 * Builds the fallback InAppPushConfig, in which enable is false.
 */
package app.imconfig

class InAppPushConfigProvider {
    fun createDefault(): InAppPushConfig {
        return InAppPushConfig()
    }
}
