package com.bytedance.hybrid.spark.roma.internal

import app.registry.create

/**
 * Created once, on first use. Without a registered service, every method uses its interface
 * default.
 */
private val debugService: IRomaDebugService by lazy {
    create(IRomaDebugService::class.java) ?: object : IRomaDebugService {}
}

// Its JVM name differs from the lazy property's getter, which has the same signature.
@JvmName("debugService")
fun getDebugService(): IRomaDebugService {
    return debugService
}
