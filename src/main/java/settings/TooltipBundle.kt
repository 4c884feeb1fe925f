package settings

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's settings as a flow: null until an update is heard, then each update's answer. */
object TooltipBundle {
    private val latest = MutableStateFlow<SendMsgException?>(null)
    private val listening = AtomicBoolean()

    fun settingsFlow(): StateFlow<SendMsgException?> {
        if (listening.compareAndSet(false, true)) {
            SettingsManager2.registerListener({ update -> latest.value = SendMsgException(update.settingsJson) }, true)
        }
        return latest
    }
}
