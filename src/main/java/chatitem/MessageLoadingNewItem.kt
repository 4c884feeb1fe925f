package chatitem

import diff.DiffableItem

/** The history chat page's row below its newest message (MessageLoadingNewCell): newer messages load when it shows. */
object MessageLoadingNewItem : DiffableItem
