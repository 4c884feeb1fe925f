package selsarix.resolve

import com.bytedance.im.core.model.Message2
import util.compare.NullSafeComparator

/**
 * Orders Message2 items by index; elements of another type throw ClassCastException.
 */
class IndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return NullSafeComparator.compareNullable((o1 as Message2).index, (o2 as Message2).index)
    }
}
