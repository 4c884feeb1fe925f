// Stand-in for the in-house HTTP SDK's request header: one name and its value.
package com.bytedance.retrofit2.client

class Header(val name: String, val value: String?) {
    fun name(): String = name

    fun value(): String? = value

    override fun toString(): String = "$name: $value"
}
