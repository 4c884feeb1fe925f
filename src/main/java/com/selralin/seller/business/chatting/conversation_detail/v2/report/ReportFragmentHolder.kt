/*
 * Returns the fragment given at construction on every call, with no lookup or attachment check.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment

class ReportFragmentHolder(private val holder: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return holder
    }
}
