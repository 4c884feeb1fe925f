package chatmodel

import diff.DiffableItem

/** The chat page's row above its oldest message (MessageLoadingCell): older messages load when it shows. */
object LoadingItem : DiffableItem
