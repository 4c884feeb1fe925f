package app.template

/** Fills named placeholders, written {key}, in a template. */
object TextUtils {
    /** Each {key} with a value in args is replaced by it; other placeholders stay as written. */
    @JvmStatic
    fun render(template: String, args: Map<String, String>): String =
        PLACEHOLDER.replace(template) { m -> args[m.groupValues[1]] ?: m.value }

    private val PLACEHOLDER = Regex("\\{(\\w+)\\}")
}
