/*
 * Reads info by id and refreshes it through a supplied suspending request.
 */
package inforepo

interface InfoRepository<T> {
    fun getInfo(id: String): T

    fun fetchInfo(
        id: String,
        markAsInValidWhenDestroy: Boolean,
        onlyClear: Boolean = false,
        netRequest: suspend () -> T,
    )
}
