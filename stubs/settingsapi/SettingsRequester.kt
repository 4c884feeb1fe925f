// Stand-in for the settings SDK's settings requester: what the app hands the SDK to fetch its settings with.
package settingsapi

interface SettingsRequester {
    fun request(): SettingsResponse
}
