package com.bytedance.assem.arch.core

/** What pieces are added to. */
interface AssemParent {
    fun addAssem(assem: Assem?)
}
