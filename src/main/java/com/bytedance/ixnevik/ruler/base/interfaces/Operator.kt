/*
 * Sealed base for operator types; its empty companion gives extensions a receiver to be declared
 * on.
 */
package com.bytedance.ixnevik.ruler.base.interfaces

sealed class Operator {

    companion object
}
