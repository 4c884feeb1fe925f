/*
 * Models one page load's outcome as four cases: items with optional prev and next keys, final
 * items without keys, a failure holding its exception, or a cancellation with a reason.
 */
package com.bytedance.ies.powerlist.page

import com.bytedance.ies.powerlist.data.PowerItem

sealed class PageValue<out T> {

  data class Success<out T>(val prev: T?, val next: T?, val data: List<PowerItem>) : PageValue<T>()

  data class Complete<out T>(val data: List<PowerItem>) : PageValue<T>()

  data class Fail<out T>(val exception: Exception) : PageValue<T>()

  data class Cancelled<out T>(val reason: String) : PageValue<T>()

  companion object {
    /**
     * Every argument has a default, so calling success() with no arguments yields no keys and an
     * empty item list.
     */
    fun <T> success(prev: T? = null, next: T? = null, data: List<PowerItem> = emptyList()): Success<T> = Success(prev, next, data)

    fun <T> fail(exception: Exception): Fail<T> = Fail(exception)

    fun <T> complete(data: List<PowerItem> = emptyList()): Complete<T> = Complete(data)

    fun <T> cancel(reason: String): Cancelled<T> = Cancelled(reason)
  }
}
