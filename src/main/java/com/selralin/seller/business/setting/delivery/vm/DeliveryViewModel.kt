/*
 * Loads the delivery settings data, maps the response to a page status, and separately saves a
 * chosen invoice generation mode. loadPageData marks the page as loading and fetches through the
 * repository on the main dispatcher. It then picks a status from the response code: 0 stores the
 * data, two known codes lead to no-permission or no-address, and any other code or a null response
 * leads to failure. Every non-success path sends an error-page event with the code and message.
 * updateInvoiceGeneration tracks its own loadingState apart from pageState.
 */
package com.selralin.seller.business.setting.delivery.vm

import analytics.events.PageEventTracker
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import app.delivery.DeliveryState
import app.delivery.FetchState
import app.loadstate.LoadState
import seller.delivery.DeliveryOperator
import seller.delivery.DeliveryRepository
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import logistics.GetSellerSubscribableForAppData
import logistics.data.InvoiceGenerationType
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.tracking.PageDurationTimer

internal class DeliveryViewModel : AssemViewModel<DeliveryState>() {

	/**
	 * Cleared after the first fetch finishes, whatever its outcome, so the page-duration end is
	 * reported at most once, and only if that first fetch returned a response.
	 */
	private var firstLoad = true

	private val store: RepositoryHolder<DeliveryOperator> by ViewModelDelegates.repository(this, DeliveryRepository::class)

	override fun q(): DeliveryState {
		return DeliveryState(
			pageState = FetchState.LOADING
		)
	}

	fun loadPageData() {
		setState(::markLoading)
		r().launch(ExecutorDispatchers.mainDispatcher) {
			val (result, error) = store.instance().fetchDeliveryData()
			// The builder fills code and error_reason from the response, and the reason falls back
			// to the thrown error's message. For example, a null response gives a null code and
			// the exception's message.
			val eventBuilder = PageEventTracker { buildErrorReport(result, error, this) }
			when {
				result != null -> {
					if (firstLoad) {
						PageDurationTimer.reportPageEnd(this@DeliveryViewModel.hashCode(), "delivery_page")
					}
					// Only code 0 is treated as success, and only that path keeps the returned
					// data together with SUCCESS.
					when (result.code) {
						0 -> setState {
							successState(result, this)
						}
						// no permission
						98001008 -> {
							eventBuilder.reportErrorPage("delivery_page").send()
							setState(::noPermissionState)
						}
						// no pickup address
						13005027 -> {
							// For this code the page shows the no-address state only when no pickup
							// warehouse exists; if one does, the page shows the failure state.
							if (result.data?.hasPickupWarehouse != true) {
								eventBuilder.reportErrorPage("delivery_page").send()
								setState {
									noAddressState(result, this)
								}
							} else {
								eventBuilder.reportErrorPage("delivery_page").send()
								setState(::failState)
							}
						}
						else -> {
							eventBuilder.reportErrorPage("delivery_page").send()
							setState(::failState)
						}
					}
				}
				else -> {
					eventBuilder.reportErrorPage("delivery_page").send()
					setState(::markFail)
				}
			}
			firstLoad = false
		}
	}

	fun updateInvoiceGeneration(invoiceModel: Int) {
		setState(::markInvoiceLoading)
		r().launch(ExecutorDispatchers.mainDispatcher) {
			val isSuccess = store.instance().updateInvoiceGeneration(invoiceModel)
			// Only an exact true counts as success; every other value goes to failInvoice.
			when (isSuccess) {
				true -> {
					// Looks up invoiceModel by id among pageData's invoice types. If nothing
					// matches, or pageData or its list is null, invoiceGenerationData becomes null
					// while loadingState is still SUCCESS.
					val invoiceType = z().pageData?.invoiceGenerationType?.firstOrNull { it.id == invoiceModel }
					setState {
						successWithType(invoiceType, this)
					}
				}
				else -> setState(::failInvoice)
			}
		}
	}

	/**
	 * Changes only pageState, so any previously loaded pageData stays in the state while the page
	 * reloads.
	 */
	private fun markLoading(state: DeliveryState) = state.copy(pageState = FetchState.LOADING)

	private fun markInvoiceLoading(state: DeliveryState) = state.copy(loadingState = LoadState.LOADING)

	private fun markFail(state: DeliveryState) = state.copy(pageState = FetchState.FAIL)

	private fun buildErrorReport(
		response: BaseResponse<*>?,
		error: Throwable?,
		params: PageEventTracker.EventParamsBuilder
	) {
		params.put("code", response?.code)
		params.put("error_reason", response?.message ?: error?.message)
	}

	private fun successState(response: BaseResponse<GetSellerSubscribableForAppData>, state: DeliveryState): DeliveryState {
		return state.copy(
			pageData = response.data,
			pageState = FetchState.SUCCESS
		)
	}

	private fun noPermissionState(state: DeliveryState) = state.copy(pageState = FetchState.NO_PERMISSION)

	/**
	 * Unlike failState, this also stores the response data alongside the NO_ADDRESS status.
	 */
	private fun noAddressState(response: BaseResponse<GetSellerSubscribableForAppData>, state: DeliveryState) = state.copy(
		pageData = response.data,
		pageState = FetchState.NO_ADDRESS
	)

	private fun failState(state: DeliveryState) = state.copy(pageState = FetchState.FAIL)

	private fun successWithType(invoiceType: InvoiceGenerationType?, state: DeliveryState) =
		state.copy(loadingState = LoadState.SUCCESS, invoiceGenerationData = invoiceType)

	private fun failInvoice(state: DeliveryState) = state.copy(loadingState = LoadState.FAIL)
}
