/*
 * Shows a screen that lists address suggestions and lets the seller either save them or go back to
 * editing. onCreate reads the launch parameters from the intent and passes them to the view model.
 * It then binds the list to the view model's recommendAddress state and reacts to saveResult.
 * While the save is loading it shows a loader. On success it sets RESULT_FIRST_USER, shows a
 * toast, records tracking and finishes. On failure it sets RESULT_CANCELED and keeps the screen
 * open.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import seller.address.recommend.AddressRecommendException
import seller.address.recommend.AddressRecommendState
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressRecommendSelectActivityBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import i18n.AppStrings
import app.ids.IconResources
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import app.toast.MuxToast
import tracker.onSubmitResultEvent
import viewext.trackClick as trackClickEvent

class AddressRecommendActivity : AbsAssemActivity(), PageTrackable {

	private val vm: AddressRecommendViewModel by assemViewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val view = SellerInfoAddressRecommendSelectActivityBinding.inflate(layoutInflater)
		setContentView(view.root)

		val enterParams = intent.getParcelableExtra<AddressRecommendActivityEnterParams>(
			KEY_ENTER_PARAMS,
		)
		// The !! throws when the intent lacks the extra, and start always puts that extra.
		vm.setEnterParams(enterParams!!)
		view.list.registerCell(AddressRecommendCell::class.java)
		view.navBar.setNavActions(
			MuxNavBar.NavActions()
				.addStartActions(
					ActionBuilder()
						.setIconRes(IconResources.close)
						.setOnClickListener {
							finish()
						}
				)
				.withCenter(
					ListItemBuilder()
						.withTitle(AppStrings.addressSuggestionTitle().toString())
				)
		)
		// Each emission replaces the whole list content with the new recommendations.
		vm.selectSubscribe(AddressRecommendState::recommendAddress) { recommendAddress ->
			view.list.state.setItems(recommendAddress)
		}
		// On error the loader is dismissed and the screen stays open, so the seller can tap
		// confirm again. The tracking event fires only when the error is an
		// AddressRecommendException, because only that type carries the params to report.
		vm.asyncSubscribe(
			AddressRecommendState::saveResult,
			this,
			onError = {
				MuxToast.showApp(it.message)
				dismissLoadingSafely()
				setResult(Activity.RESULT_CANCELED)
				if (it is AddressRecommendException) {
					onSubmitResultEvent {
						put("pickup_use_suggest", it.params.pickupUseSuggest)
						put("return_use_suggest", it.params.returnUseSuggest)
						put("code", it.params.code)
					}
				}
			},
			onLoading = {
				showLoading()
			},
			onSuccess = { params ->
				dismissLoadingSafely()
				setResult(Activity.RESULT_FIRST_USER)
				MuxToast.showApp(AppStrings.addressSavedMessage())
				onSubmitResultEvent {
					// These are the same three fields the error path reports, so success and
					// failure events can be compared.
					put("pickup_use_suggest", params.pickupUseSuggest)
					put("return_use_suggest", params.returnUseSuggest)
					put("code", params.code)
				}
				finish()

			},
		)
		// With the 300 ms debounce, repeated taps inside that window do not start a second save.
		view.confirmButton.setOnClickListener(object : DebouncedClickListener(300L) {
			override fun onDebouncedClick(v: View?) {
				if (v == null) {
					return

				}
				vm.onSave()
			}
		})

		view.actionButton.setOnClickListener(object : DebouncedClickListener(300L) {
			override fun onDebouncedClick(v: View?) {
				if (v == null) {
					return

				}
				// Leaving this way sets no result itself. The caller gets RESULT_CANCELED unless
				// an earlier setResult changed it.
				v.trackClickEvent("back_to_edit")
				finish()
			}
		})
	}

	companion object {
		private const val KEY_ENTER_PARAMS = "addr_recomend_enter_params"
		private const val REQUEST_CODE = 1

		fun start(activity: FragmentActivity, enterParams: AddressRecommendActivityEnterParams) {
			val intent = Intent(activity, AddressRecommendActivity::class.java).apply {
				putExtra(KEY_ENTER_PARAMS, enterParams)
			}
			// The caller's onActivityResult receives REQUEST_CODE 1 together with the result code
			// set above.
			activity.startActivityForResult(
				intent,
				REQUEST_CODE,
			)
		}
	}

	override fun getPopupId(): String = "address_suggestion_page"

}
