/*
 * Declares a kept interface whose single operation cancels a running job.
 */
package com.bytedance.android.starship.strategy

import androidx.annotation.Keep

@Keep
interface CancelableJob {
    fun cancel()
}
