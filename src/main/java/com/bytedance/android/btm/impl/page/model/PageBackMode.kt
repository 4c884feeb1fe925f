/*
 * Enum with three constants, carrying no fields or behaviour of their own.
 */
package com.bytedance.android.btm.impl.page.model

enum class PageBackMode {
    Background,
    BackActivity,
    BackProcess
}
