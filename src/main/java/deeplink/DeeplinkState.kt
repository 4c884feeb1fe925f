package deeplink

/** Whether the app was last opened through the push flow rather than a plain deep link. */
object DeeplinkState {
    @Volatile
    private var pushFlow = false

    fun setPushFlow(value: Boolean) {
        pushFlow = value
    }

    fun isActive(): Boolean = pushFlow
}
