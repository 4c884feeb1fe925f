/*
 * Release step that first flushes the assem synchronously and only then calls releaseResources on
 * it.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

/**
 * 释放资源
 * */
internal class AssemReleaseStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.flushSynchronously()
        assem.releaseResources()
    }
}
