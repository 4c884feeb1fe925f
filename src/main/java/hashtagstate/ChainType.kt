package hashtagstate

/** A rank list loaded page by page: the rows so far, whether more pages follow, and the list's create-video link. */
data class ChainType<T>(
    val text: String,
    val items: List<T>,
    val hasMore: Boolean,
)
