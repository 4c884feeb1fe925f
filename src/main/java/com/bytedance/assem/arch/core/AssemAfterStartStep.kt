/*
 * Transform step whose apply discards the Unit input and invokes the assem's onAfterStart.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

/**
 * 数据绑定已经进行到的步骤 -- onAfterStart
 * */
internal class AssemAfterStartStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.onAfterStart()
    }
}
