package nullsafe

/** The value, or [default] when it is null. */
fun Int?.orDefault(default: Int): Int = this ?: default

/** The text, or [default] when it is null. */
fun String?.orDefault(default: String): String = this ?: default
