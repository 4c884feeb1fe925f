// Stand-in for the push SDK's account state: its settings switch and the scenes it was refreshed for.
package vk0

class AccountDeleteState private constructor() {
    class Settings {
        @Volatile
        var isEnabled = false
            private set

        fun setEnabled(enabled: Boolean) {
            isEnabled = enabled
        }
    }

    private val settings = Settings()
    private val scenes = ArrayList<String>()

    fun getSettings(): Settings = settings

    /** Records a refresh for [scene] while the settings are on; false when they are off. */
    @Synchronized
    fun refresh(scene: String): Boolean {
        if (!settings.isEnabled) return false
        scenes.add(scene)
        return true
    }

    companion object {
        private val instance = AccountDeleteState()

        @JvmStatic
        fun getInstance(): AccountDeleteState = instance
    }
}
