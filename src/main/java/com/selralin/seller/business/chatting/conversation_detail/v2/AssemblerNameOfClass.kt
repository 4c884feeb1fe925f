/*
 * Names a class as assem_ plus its JVM binary name, for example com.example.Outer.Inner gives
 * assem_com.example.Outer$Inner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.reflect.KClass

/**
 * 由类名生成名字，名字的格式：assem_xxx
 */
class AssemblerNameOfClass(
    private val clazz: KClass<*>,
) : () -> String {

    override fun invoke(): String {
        return "assem_${clazz.java.name}"
    }
}
