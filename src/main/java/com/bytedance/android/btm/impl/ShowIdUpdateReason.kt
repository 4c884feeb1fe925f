/*
 * Enumerates four reasons for a show id update, with @Keep preserving the names under shrinking.
 */
package com.bytedance.android.btm.impl

import androidx.annotation.Keep

@Keep
enum class ShowIdUpdateReason {
    ActivityPreStart,
    ActivityPreResume,
    ManualPageShow,
    PageInfoResume
}
