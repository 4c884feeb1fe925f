/*
 * Runnable that builds a slot assem from a config function and assembles it into the owner's
 * supervisor. run first throws IllegalStateException for an owner that is not an Activity,
 * Fragment, Assem, IAssembleContainer or AssemPreloader. It then looks up the supervisor. Only
 * with a supervisor does it fetch the scheduler, create the assem and config pair, and assemble
 * with config.slotConfig and the config's default args.
 */
package com.bytedance.assem.arch.core

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.preload.AssemPreloader
import com.bytedance.assem.arch.reused.IAssembleContainer

internal class SlotAssemTask(
    private val owner: LifecycleOwner,
    private val assembler: Assembler,
    private val function: (SlotAssemConfig) -> Unit) : Runnable {

    override fun run() {
        if (owner !is Activity && owner !is Fragment
            && owner !is Assem && owner !is IAssembleContainer && owner !is AssemPreloader) {
            throw IllegalStateException(
                "You can only assemble UISlotAssems in "
                        + "Activity/Fragment/UIAssem/IAssembleContainer"
            )
        }
        val supervisor = assembler.findSupervisor(owner)
        // Without a supervisor, run returns quietly and nothing is created.
        if (supervisor == null) {
            return
        }
        val scheduler = assembler.getScheduler(owner)
        val (slotAssem, config) = assembler.createSlotPair(supervisor, function)
        assembler.assembleInto(supervisor, slotAssem, config.slotConfig, config.defaultArgs, scheduler)
    }
}
