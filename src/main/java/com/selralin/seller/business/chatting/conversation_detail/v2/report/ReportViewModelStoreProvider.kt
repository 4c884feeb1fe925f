/*
 * Returns the fragment's own ViewModelStore, which scopes view models to this fragment rather than
 * to its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ReportViewModelStoreProvider(private val holder: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return holder.viewModelStore
    }
}
