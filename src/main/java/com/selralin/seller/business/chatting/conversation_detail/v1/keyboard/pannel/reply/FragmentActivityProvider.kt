/*
 * Wraps a fragment as a zero-argument function yielding its host activity; requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment): () -> FragmentActivity {

    override fun invoke(): FragmentActivity = getRequireActivity()

    fun getRequireActivity() : FragmentActivity = fragment.requireActivity()
}
