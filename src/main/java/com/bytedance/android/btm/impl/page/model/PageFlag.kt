/*
 * Four plain constants with no fields; NOT_SURE is declared first, so its ordinal is zero.
 */
package com.bytedance.android.btm.impl.page.model

/**
 * page/container type
 */
enum class PageFlag {
    NOT_SURE, FORWARD, BACK, BACKGROUND
}
