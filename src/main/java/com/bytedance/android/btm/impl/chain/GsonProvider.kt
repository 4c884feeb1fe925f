/*
 * Returns a new default Gson instance each time it is invoked.
 */
package com.bytedance.android.btm.impl.chain

import com.google.gson.Gson

internal object GsonProvider : () -> Gson  {
    override fun invoke(): Gson = Gson()
}
