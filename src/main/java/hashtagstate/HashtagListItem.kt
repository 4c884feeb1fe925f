package hashtagstate

import diff.DiffableItem
import seller.data.livestream.HashtagInfo

/** One row of the hashtags tab: the hashtag and the names of the list it was shown in (its detail page's neighbours). */
data class HashtagListItem(
    val info: HashtagInfo,
    val industryKeys: List<String>,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean =
        other is HashtagListItem && other.info.hashtagName == info.hashtagName
}
