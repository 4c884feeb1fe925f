package com.bytedance.hybrid.spark.roma

import app.registry.ServiceLocator

/**
 * 委托方式
 */
internal object HostDependDelegate :
    IRomaHostDepend by ServiceLocator.getInstance().getService(IRomaHostDepend::class.java)
