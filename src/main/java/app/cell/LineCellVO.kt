/*
 * Wraps a line-type cell as a diffable item, and equality compares the wrapped cell.
 */
package app.cell

import common.AppCell
import diff.DiffableItem

data class LineCellVO(private val nothing: AppCell?) : DiffableItem {}
