/*
 * Maps every segment column to one SQL bind placeholder, ignoring the column.
 */
package com.bytedance.im.core.internal.db

internal object PlaceholderMapper : (IMMsgSegmentDao.SegmentColumn) -> CharSequence {
    override fun invoke(p1: IMMsgSegmentDao.SegmentColumn): CharSequence {
        return "?"
    }
}
