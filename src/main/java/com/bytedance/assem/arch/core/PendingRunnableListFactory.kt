/*
 * Function object returning a new ArrayList of Runnable on every call, preallocated for 256
 * entries.
 */
package com.bytedance.assem.arch.core

internal object PendingRunnableListFactory : (() -> ArrayList<Runnable>) {

    override fun invoke(): ArrayList<Runnable> {
        return ArrayList(256)
    }
}
