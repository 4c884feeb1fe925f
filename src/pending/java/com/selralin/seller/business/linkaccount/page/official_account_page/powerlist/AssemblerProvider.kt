/*
 * Resolves the Activity from the host's context, asks Assembler.getOrCreate for that Activity, and
 * returns the component it gives for the same Activity.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

/**
 * Assembler 组件的获取者，通过当前容纳布局的 Activity 获取.
 *
 */
class AssemblerProvider(private val host: CellHost) : () -> AssemblerComponent {

    override fun invoke(): AssemblerComponent {
        // The Activity is looked up on every call, so the result follows the host's current
        // context.
        val activity = ActivityFinder.findActivity(host.context)
        return Assembler.getOrCreate(activity).component(activity)
    }
}
