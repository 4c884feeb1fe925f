package response

/** A loaded page that tells whether a page before it exists: a null cursor means none. */
interface PagedResponse {
    fun prevCursor(): Any?
}
