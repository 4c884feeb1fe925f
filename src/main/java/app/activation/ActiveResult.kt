package app.activation

/** An activation's outcome: whether the SDK is active, and whether the native network loaded. */
class ActiveResult(result: Boolean, callback: Boolean) {
    val shouldActive: Boolean = result
    val resultOfLoadNativeNet: Boolean = callback
}
