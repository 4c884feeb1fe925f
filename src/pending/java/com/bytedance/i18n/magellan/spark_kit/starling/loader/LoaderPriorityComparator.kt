/*
 * Orders loaders only by their priority values, using ComparisonUtils.compareValues. The manager
 * uses it to sort merged loaders.
 */
package com.bytedance.i18n.magellan.spark_kit.starling.loader

import az.Loader
import gw1.ComparisonUtils
import java.util.Comparator

class LoaderPriorityComparator<T> : Comparator<Loader> {
    override fun compare(o1: Loader, o2: Loader): Int {
        return ComparisonUtils.compareValues(o1.priority, o2.priority)
    }
}
