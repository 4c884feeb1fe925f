package com.bytedance.assem.arch.core

/** Where a piece is attached. */
object AssemActivityUtils {
    /** The supervisor [assem] is attached to; null before it is attached. */
    fun supervisorOf(assem: Assem): AssemSupervisor? = if (assem.hasSupervisor) assem.supervisor else null
}
