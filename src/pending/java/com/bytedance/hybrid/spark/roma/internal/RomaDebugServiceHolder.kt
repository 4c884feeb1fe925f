package com.bytedance.hybrid.spark.roma.internal

import app.registry.ServiceCreator

/**
 * Created once, on first use. Without a registered service, every method uses its interface
 * default.
 */
private val debugService: IRomaDebugService by lazy {
    ServiceCreator.create(IRomaDebugService::class.java) ?: object : IRomaDebugService {}
}

fun getDebugService(): IRomaDebugService {
    return debugService
}
