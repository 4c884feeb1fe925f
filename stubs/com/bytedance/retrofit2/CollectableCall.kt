// Stand-in for the in-house HTTP SDK's call that gathers its request metrics on demand.
package com.bytedance.retrofit2

interface CollectableCall<T> : Call<T> {
    fun doCollect()
}
