/*
 * Hands out the FragmentActivity that hosts the given Assem, looked up fresh on each call and
 * returned as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityProvider - 提供Activity实例
 * 
 * 返回Assem所属的Activity
 */
class ActivityProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivity()
    }
    
    private fun provideActivity(): FragmentActivity {
        val activity = AssemExtensions.findActivity(assem)
        // Throws IllegalArgumentException rather than returning null when no Activity is found.
        return requireNotNull(activity)
    }
}
