/*
 * A file predicate whose invoke returns true for any file.
 */
package com.bytedance.forest.model.provider

import java.io.File

internal object AcceptAllChecker : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return true
    }
}
