/*
 * Value key pairing a class with an optional string; equality and hashing use both.
 */
package com.bytedance.assem.arch.core

data class ServiceIdentifier(
    val serviceClazz: Class<*>,
    private val serviceKey: String?
)
