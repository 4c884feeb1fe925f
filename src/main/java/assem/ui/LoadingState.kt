/*
 * Paging flags for earlier and later pages; both default to false.
 */
package assem.ui

data class LoadingState(val prevHasMore: Boolean = false, val nextHasMore: Boolean = false)
