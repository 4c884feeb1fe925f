/*
 * Models the outcome of loading one page as one of four sealed cases: success, failure with an
 * exception, cancellation with a reason, or completion with its items. The Factory functions build
 * each case with empty defaults.
 */
package com.bytedance.ies.powerlist.page

import diff.DiffableItem

/**
 * 翻页结果
 */
sealed class PageResult<out T> {

    companion object Factory {

        /**
         * With every default, success() yields a page with no items and null cursors in both
         * directions.
         */
        fun <T> success(
            prev: T? = null,
            next: T? = null,
            data: List<DiffableItem> = emptyList()
        ) = Success(prev, next, data)

        fun <T> fail(exception: Exception) = Fail<T>(exception)

        fun <T> cancelled(reason: String) = Cancelled<T>(reason)

        fun <T> complete(data: List<DiffableItem> = emptyList()) = Complete<T>(data)
    }

    /**
     * prev / next: 向前、向后翻页所用的数据
     * data: 本页的列表数据
     */
    data class Success<T>(val prev: T?, val next: T?, val data: List<DiffableItem>) : PageResult<T>()
    data class Fail<T>(val exception: Exception) : PageResult<T>()
    data class Cancelled<T>(val reason: String) : PageResult<T>()
    data class Complete<T>(val data: List<DiffableItem>) : PageResult<T>()
}
