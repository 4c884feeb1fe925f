/*
 * Adapts an assem to AssemPreloader: the constructor hands it to the base class, and onPreload
 * relays the flag unchanged to the assem.
 */
package com.bytedance.assem.arch.core

import com.bytedance.assem.arch.preload.AssemPreloader

class AssemPreloaderClosure2x1 : AssemPreloader {

    private val assem: Assem

    internal constructor(assem: Assem) : super(assem) {
        this.assem = assem
    }

    override fun onPreload(isPreload: Boolean) {
        assem.onPreload(isPreload)
    }
}
