/*
 * Setup step that ignores its Unit input and notifies the assem through onPostInitialize.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

/**
 * 组件初始化完成，框架内部事件通知 -- onPostInitialize
 * */
internal class AssemSetupStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.onPostInitialize()
    }
}
