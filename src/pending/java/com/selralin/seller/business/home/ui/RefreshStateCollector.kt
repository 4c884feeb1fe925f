package com.selralin.seller.business.home.ui

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import kotlinx.coroutines.flow.FlowCollector
import taltezo.TabTag

/**
 * Starts a refresh of the home page unless one is already running.
 */
class RefreshStateCollector(
  private val fragment: HomeTabFragment,
) : FlowCollector<TabTag?> {
  override suspend fun emit(value: TabTag?) {
    // The emitted tag is ignored; any emission refreshes, unless a refresh is already running.
    if (!fragment.bindingOf().refreshLayout.isRefreshing()) {
      fragment.bindingOf().refreshLayout.autoRefresh()
    }
  }
}
