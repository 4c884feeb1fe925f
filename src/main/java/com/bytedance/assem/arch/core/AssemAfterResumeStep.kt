/*
 * Transform step that ignores its Unit input and forwards to the assem's onAfterResume callback.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

/**
 * 框架内部回调绑定已经进行到的步骤 -- onAfterResume
 * */
internal class AssemAfterResumeStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.onAfterResume()
    }
}
