/*
 * Exposes four named service properties and one reset call.
 */
package app.sdk.core

internal interface Services {
    val network: ApiClientRegistry

    val storage: SettingsHolder

    val logger: ServiceFactory

    val config: ComponentFactory

    fun reset()
}
