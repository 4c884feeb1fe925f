/*
 * A single-method conversion from a value of one type to another.
 */
package com.bytedance.assem.arch.core

fun interface ResultTransformer<T,  R> {
    fun apply(value: T): R
}
