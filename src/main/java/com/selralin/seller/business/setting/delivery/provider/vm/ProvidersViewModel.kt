/*
 * Keeps a title, a list of logistics provider capacity descriptions and an optional
 * DisplayStarling together in one ProviderState. setProviders hands the three values to setState,
 * and the reducer builds a fresh ProviderState from them alone, so nothing set earlier survives a
 * call.
 */
package com.selralin.seller.business.setting.delivery.provider.vm

import com.bytedance.assem.arch.viewModel.AssemViewModel
import logistics.data.DisplayStarling
import logistics.data.ProviderLogisticsCapacityDesc
import logistics.provider.ProviderState

internal class ProvidersViewModel : AssemViewModel<ProviderState>() {

	override fun q(): ProviderState = ProviderState()

	fun setProviders(
		title: String,
		providers: List<ProviderLogisticsCapacityDesc>,
		pickupTypesWithStarling: DisplayStarling?
	) {
		setState {
			reduceProviders(title, providers, pickupTypesWithStarling)
		}
	}

	// Replaces the whole state rather than copying the previous one
	private fun reduceProviders(
		title: String,
		providers: List<ProviderLogisticsCapacityDesc>,
		pickupTypesWithStarling: DisplayStarling?
	): ProviderState {
		return ProviderState(title, providers, pickupTypesWithStarling)
	}
}
