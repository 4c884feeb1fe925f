// Stand-in for the crash SDK's start-callback holder (its letter name e0_2): keeps the callback it is given and calls nothing.
package com.bytedance.crash

object e0_2 {
    interface a_2

    @JvmStatic
    var callback: a_2? = null
        private set

    @JvmStatic
    fun a(callback: a_2) {
        this.callback = callback
    }
}
