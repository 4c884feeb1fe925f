package checkvalue

/** A value that a business's check state holds; [key] names it, and the state keeps that name beside it. */
interface CheckValue<T> {
    fun key(): String?
}
