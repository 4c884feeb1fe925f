package livestream.detail

import diff.DiffableItem
import seller.data.livestream.CreatorVideo

/** A row of the hashtag page's creator list: one creator with their videos. */
data class CreatorVideoCell(val creatorVideo: CreatorVideo?) : DiffableItem
