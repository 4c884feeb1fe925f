package events

/**
 * The change-phone page's result, posted on the app's event bus under its class name: whether the
 * number was changed.
 */
class PhoneChangeEvent(private val success: Boolean) {
    fun isSuccess(): Boolean = success
}
