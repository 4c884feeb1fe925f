/*
 * Single-method callback reporting a clicked item together with its index.
 */
package app.welrilix

import common.AppCellItem

fun interface ItemClickListener {

    fun onItemClick(index: Int, clickedItem: AppCellItem)
}
