package scheduling

import com.bytedance.assem.arch.core.AssemSupervisor
import com.bytedance.assem.arch.core.Assembler

/** Binds the scheduler an assemble call was given to the owner it assembles. */
object AssemblerBinder {
    /**
     * Keeps [scheduler] in [assembler] under [owner], where the owner's piece tasks look it up; a
     * null scheduler drops the one bound before.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindScheduler(owner: Any, scheduler: Scheduler?, supervisor: AssemSupervisor, assembler: Assembler) {
        assembler.putScheduler(owner, scheduler)
    }
}
