/*
 * Transform step that ignores its Unit input and calls the assem's onAfterCreate notification.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

/**
 * 组件已经具备创建绑定任务条件，业务事件通知 -- onAfterCreate
 * */
internal class AssemAfterCreateStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.onAfterCreate()
    }
}
