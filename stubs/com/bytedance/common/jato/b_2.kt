// Stand-in for the Jato runtime-tuning SDK's logger interface (obfuscated name): a() logs an error, b() a message.
package com.bytedance.common.jato

interface b_2 {
    fun a(msg: String?, e: Throwable?)

    fun b(msg: String?)
}
