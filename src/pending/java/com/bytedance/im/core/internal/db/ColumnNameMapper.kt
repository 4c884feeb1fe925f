/*
 * Turns a segment column into its column name for SQL column lists.
 */
package com.bytedance.im.core.internal.db

internal object ColumnNameMapper : (IMMsgSegmentDao.SegmentColumn) -> CharSequence {
    override fun invoke(p1: IMMsgSegmentDao.SegmentColumn): CharSequence {
        return p1.columnName()
    }
}
