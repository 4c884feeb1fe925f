/*
 * Orders files by bare name string only, so same-named files in different directories compare
 * equal.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl

import java.io.File
import java.util.Comparator

class CacheFileNameComparator : Comparator<File> {
    override fun compare(p0: File, p1: File): Int {
        return compareValues(p0.name, p1.name)
    }
}
