package app.checker

/** Hears what a [Checker] delivers; each step that a listener doesn't need is a no-op. */
interface CheckListener {
    fun onSuccess(channel: String, data: Any, checker: Checker, isCache: Boolean) {}

    fun onFailure(channel: String, errorCode: Int, errorMsg: String, exception: Throwable?, checker: Checker) {}
}
