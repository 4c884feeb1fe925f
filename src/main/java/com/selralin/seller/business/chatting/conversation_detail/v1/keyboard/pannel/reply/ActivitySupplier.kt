/*
 * Defers reading the fragment's host activity until invoked, returning it as a FragmentActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivitySupplier(private val fragment: Fragment) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {

    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
