package com.bytedance.ies.dalnelio.base.runtime.depend

/** The host's Retrofit as the bridge kit sees it: it only creates API services. */
interface XIRetrofit {
    fun <T> create(service: Class<T>): T
}
