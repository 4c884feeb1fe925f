package com.bytedance.android.btm.api

import btm.model.ExtendedEventModel
import btm.model.SimpleEventModel

/**
 * Page shows and hides that a page reports itself (ones the activity and fragment callbacks don't
 * see), and the states a BTM page passes through.
 */
interface BtmPageLifecycle {
    fun onPageShow(page: Any?, forward: Boolean?, params: SimpleEventModel?)

    fun onPageHide(page: Any?, forward: Boolean?, params: ExtendedEventModel?)

    enum class State {
        INITIALIZED, CREATED, RESUMED, PAUSED, DESTROYED
    }
}
