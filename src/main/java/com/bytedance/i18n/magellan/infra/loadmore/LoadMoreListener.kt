package com.bytedance.i18n.magellan.infra.loadmore

import androidx.recyclerview.widget.RecyclerView

/**
 * This listener is by default disabled, call [enable] if you want it to listen to user scroll
 */
class LoadMoreListener: RecyclerView.OnScrollListener {

    // Bounds for the adaptive preloadCount
    private val maxPreload = 10
    private val minPreload = 5

    private var enabled = false

    /**
     * Starts at the caller's value or minPreload, and is replaced by the adaptive value after the
     * first trigger.
     */
    private var preloadCount: Int?
    private val loadMoreCallback: (()->Unit)?

    private var lastItemCount = 0
    /**
     * -1 means no trigger yet, so the first load can start as soon as preloadCount - 1 is visible.
     */
    private var lastTriggerPosition: Int
    private var lastDelta = 0

    constructor(loadMoreCallback: (() -> Unit)? = null, preloadCount: Int? = null) {
        this.loadMoreCallback = loadMoreCallback
        this.preloadCount = if (preloadCount != null) preloadCount else minPreload
        this.lastTriggerPosition = -1
    }

    /**
     * Example: items grew from 20 to 40, so delta 20 gives 20 / 2 = 10, within 5..10. Growth of 6
     * gives 3, raised to 5.
     */
    private fun updatePreloadCount(adapterCount: Int) {
        val delta = adapterCount - lastItemCount
        if (lastDelta != delta) {
            // Recomputed only when the page size changes, so a steady page size keeps one count.
            preloadCount = maxOf(minOf(delta / 2, maxPreload), minPreload)
            lastDelta = delta
        }
    }

    fun enable() {
        enabled = true
    }

    // Check each list unit and invoke loadMoreCallback to load more
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapterCount = recyclerView.adapter?.itemCount
        // Skipped until enable(), when there is no adapter, or when no children are laid out.
        if (enabled && adapterCount != null && recyclerView.childCount > 0) {
            // The last child view is taken as the last visible item, which assumes a
            // top-to-bottom, non-reversed layout.
            val lastVisibleItemPosition = recyclerView.getChildViewHolder(recyclerView.getChildAt(recyclerView.childCount - 1)).bindingAdapterPosition

            // loadMoreCallback will be invoked only if following conditions are all satisfied:
            // 1. list has new items after the latest trigger
            // 2. scrolled to at least lastTriggerPosition + preloadCount
            // 3. fewer than preloadCount items remain after the last visible one
            if (
                (lastItemCount != adapterCount) &&
                (lastTriggerPosition + preloadCount!! <= lastVisibleItemPosition) &&
                (adapterCount - lastVisibleItemPosition < preloadCount!!)
            ) {
                loadMoreCallback?.invoke()
                // Uses the count before the new page arrives, so delta is measured between
                // successive triggers.
                updatePreloadCount(adapterCount)
                lastItemCount = adapterCount
                lastTriggerPosition = lastVisibleItemPosition
            }
        }
    }
}
