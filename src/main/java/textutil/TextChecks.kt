package textutil

/** Checks on text that callers take from outside (bridge params, settings). */
object TextChecks {
    /** Whether [text] holds something: neither null nor empty. */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrEmpty()
}
