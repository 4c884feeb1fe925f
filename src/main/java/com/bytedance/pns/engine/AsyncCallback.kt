/*
 * A callback that receives a possibly null ExecuteResult, usable as a lambda.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
fun interface AsyncCallback {
    fun onCall(result: ExecuteResult?)
}
