/*
 * Supplies the fragment's host FragmentActivity on demand; each call goes through requireActivity,
 * which throws IllegalStateException while the fragment is unattached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequiredActivityGetter(private val fragment: Fragment) : () -> FragmentActivity {
    fun getRequiredActivity(): FragmentActivity = fragment.requireActivity()
    override fun invoke(): FragmentActivity = getRequiredActivity()
}
