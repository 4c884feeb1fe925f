// Stand-in for the Gecko SDK's check-update options: the custom values a check sends, each read when the check runs.
package com.bytedance.lanvera

class OptionCheckUpdateParams {
    /** A value read anew each time a check is sent. */
    fun interface CustomValue {
        fun getValue(): Any?
    }
}
