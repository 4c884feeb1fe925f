/*
 * Base footer cell that turns the loading item's current page event into a hook call. Loading,
 * error and end each call one overridable no-op, and any other event does nothing. Subclasses call
 * dispatchNext to ask the item's loader for the next page.
 */
package com.bytedance.ies.powerlist.footer

import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.ies.powerlist.page.PowerPageEvent

import loading.LoadingItem

import app.powerlist.PageDirection

abstract class PowerLoadingCell : PowerCell<LoadingItem>() {

    protected fun dispatchNext() {
        val itemVal = getItem()
        // Does nothing when no item is bound or the item has no loader.
        itemVal?.loader()?.load(PageDirection.Next)
    }

    override fun onBindItemView(t: LoadingItem) {
        when (val event = t.eventHolder().current()) {
            is PowerPageEvent.LoadingEvent -> {
                onLoading()
            }
            is PowerPageEvent.ErrorEvent -> {
                onError()
            }
            is PowerPageEvent.EndEvent -> {
                onEmpty()
            }
            else -> {
            }
        }
    }

    open fun onError() {

    }

    open fun onLoading() {

    }

    open fun onEmpty() {

    }
}
