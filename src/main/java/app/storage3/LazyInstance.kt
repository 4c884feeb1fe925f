package app.storage3

/**
 * Creates its value once, on the first [get], and then drops the creator.
 */
open class LazyInstance<out T : Any, in A>(creator: (arg: A) -> T) {

    @Volatile
    private var value: T? = null

    private var creator: ((A) -> T)? = creator

    /**
     * The volatile read skips the lock once the value is set. The arg of later calls is ignored.
     */
    fun get(arg: A): T {
        return value ?: kotlin.run {
            synchronized(this) {
                value ?: creator!!.invoke(arg).also {
                    value = it
                    creator = null
                }
            }
        }
    }
}
