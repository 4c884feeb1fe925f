/*
 * Container kinds; HybridContext stores and indexes these by ordinal, so their order matters.
 */
package com.bytedance.lynx.hybrid.param

@Suppress("unused")
enum class ContainerType private constructor(val type: String) {
    PAGE("page"), POPUP("popup"), VIEW("view");
}
