/*
 * Supplies settings built only from the AssistantSettings defaults.
 */
package assistant

class AssistantSettingsProvider {

    fun getDefaultSettings(): AssistantSettings {
        return AssistantSettings()
    }
}
