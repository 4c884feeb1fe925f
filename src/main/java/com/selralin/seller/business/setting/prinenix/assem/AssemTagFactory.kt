package com.selralin.seller.business.setting.prinenix.assem

import kotlin.reflect.KClass

// Builds the store key of an assem view model from its class name
class AssemTagFactory(private val debugTag: KClass<*>) : () -> String {
    /**
     * Uses the JVM class name, so each view model class gets one distinct key.
     */
    override fun invoke(): String = "assem_" + debugTag.java.name
}
