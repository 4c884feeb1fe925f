/*
 * Runnable that builds a content assem from a config function and assembles it into the owner's
 * supervisor. run first throws IllegalStateException for an owner that is not an Activity,
 * Fragment, Assem, IAssembleContainer or AssemPreloader. It then looks up the supervisor. Only
 * with a supervisor does it fetch the scheduler, create the assem and config pair, and assemble
 * into config.containerId with the config's default args.
 */
package com.bytedance.assem.arch.core

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.preload.AssemPreloader
import com.bytedance.assem.arch.reused.IAssembleContainer

internal class ContentAssemTask(
    private val owner: LifecycleOwner,
    private val assembler: Assembler,
    private val function: (ContentAssemConfig) -> Unit) : Runnable {

    override fun run() {
        if (owner !is Activity && owner !is Fragment
            && owner !is Assem && owner !is IAssembleContainer && owner !is AssemPreloader) {
            throw IllegalStateException(
                "You can only assemble UIContentAssem in "
                        + "Activity/Fragment/UIAssem/IAssembleContainer"
            )
        }
        val supervisor = assembler.findSupervisor(owner)
        // Without a supervisor, run returns quietly and nothing is created.
        if (supervisor == null) {
            return
        }
        val scheduler = assembler.getScheduler(owner)
        val (contentAssem, config) = assembler.createContentPair(supervisor, function)
        assembler.assembleInto(supervisor, contentAssem, config.containerId, config.defaultArgs, scheduler)
    }
}
