package callbacks

/** Takes one answer of a bridge call: the page's resolve or reject side. */
fun interface Callback<T> {
    fun accept(value: T)
}
