/*
 * Shows a sheet where the seller enters a new landline customer-service number and submits it,
 * backed by a verification event handed in through create. The companion create builds the
 * fragment, attaches tracking params and the verify event, and wraps it in a sheet whose
 * outside-touch handler, like the close icon, goes through dismissSheet. onCreateView sets up
 * keyboard handling that pads the dialog's decor view instead of resizing it, and onViewCreated
 * wires the input and a debounced submit button. Submitting calls verifyBoundContact inside
 * lifecycleScope while a loading indicator shows. On code 0 the shared view model reloads, the
 * sheet closes and a success toast appears; otherwise the server message or a generic error is
 * shown.
 */
package com.selralin.seller.business.setting.shop

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.setting.shop.vm.ShopViewModel
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import network.await
import network2.ApiClientFactory
import phoneutil.PhoneFormatter
import seller.SellerApiClient
import app.seller.enums.ContactVerifyType
import app.seller.enums.PhoneType
import app.seller.enums.SellerContactType
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.i18n.magellan.infra.event_sender.EventSender.trackClick
import trackcore.ScopeHolder
import app.tracking.putTrackParamsToFragment
import verify.SecondVerifyEvent
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPhoneLineEditLayoutBinding
import viewbinding.ext.fragmentViewBinding as viewBinding

public class PhoneLineEditSheet : AbsFragment(), NavBarHolder, IVMSubscriber, PageTrackable {
  /**
   * Assigned only in create; while it is null, taps on submit do nothing.
   */
  private var verifyEvent: SecondVerifyEvent? = null

  private val viewModel: ShopViewModel by assemViewModel()

  /**
   * Binds through ViewBindingFunction to the view that onCreateView inflates.
   */
  private val binding: SettingPhoneLineEditLayoutBinding by viewBinding(ViewBindingFunction)

  /**
   * Built when the fragment is constructed, with a base URL made of the https scheme, the domain
   * returned by the domain provider service and a trailing slash.
   */
  private val apiClient: SellerApiClient = ApiClientFactory.create(
    "https://" + ServiceManager.getService(
      IDomainProvider::class.java,
      "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
    ).getDomain() + "/",
    SellerApiClient::class.java
  )

  /**
   * Centered title from resources plus one end action, a close icon that dismisses the sheet.
   */
  public override fun getNavBar(): MuxNavBar.NavActions {
      val string: String = requireActivity().getString(R.string.phone_line_edit_title)
      return MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(string)).addEndActions(
        ActionBuilder().setIcon(muxIcon {
          setIconRes(R.drawable.ic_close)
          // Converts 20dp to pixels with the system display metrics, so a density of 2.0 gives
          // 40px for both width and height.
          setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundToInt())
          setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundToInt())
        }).setEnabled(true).setOnClickListener {
          dismissSheet()
        }
      )
    }

  public override fun getPopupId(): String {
      return "shop_information_page"
    }

  /**
   * Closes the enclosing sheet first, then hides the keyboard only while the fragment is still
   * attached, since activity is null after detach.
   */
  private fun dismissSheet() {
    MuxSheet.Companion.dismissSheet(this)
    val hostActivity = activity
    if (hostActivity != null) {
      MuxInputUtils.hideKeyboard(hostActivity, true)
    }
  }

  private fun setupKeyboardAdjust() {
    // Returns without changes unless the parent is a MuxSheet whose dialog has a window.
    val sheet = parentFragment as? MuxSheet ?: return
    val dialog = sheet.dialog
    if (dialog != null) {
      val window = dialog.window
      if (window != null) {
        // Space between the visible frame and the bottom of the decor view, measured once laid out
        var bottomInset = 0
        // Posted so the measurement runs after layout; until then bottomInset stays 0. Example:
        // decor height 2000 and visible frame bottom 1900 give an inset of 100.
        HandlerHook.viewPost(window.decorView) {
          val rect = Rect()
          window.decorView.getWindowVisibleDisplayFrame(rect)
          bottomInset = window.decorView.height - rect.bottom
        }
        KeyBoardVisibilityUtil(requireActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { isVisible: Boolean, visibleHeight: Int ->
          // The sheet is lifted by animating the bottom padding instead
          window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
          // Each visibility change starts a new animator; hiding animates from the current padding
          // back to 0.
          val animator: ValueAnimator = if (!isVisible) {
            ValueAnimator.ofInt(window.decorView.paddingBottom, 0)
          } else {
            // Example: decor height 2000, visibleHeight 1200 and inset 100 animate the padding
            // from 0 to 700.
            ValueAnimator.ofInt(0, window.decorView.height - visibleHeight - bottomInset)
          }
          animator.addUpdateListener { va ->
            window.decorView.setPadding(0, 0, 0, va.animatedValue as Int)
          }
          animator.start()
        }
      }
    }
  }

  private fun initView() {
    // 300 ms debounce keeps rapid taps from sending duplicate requests.
    binding.phoneLineSubmit.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(it: View?) {
        if (it != null) {
          val verifyEvent = verifyEvent
          if (verifyEvent != null) {
            trackClick(this@PhoneLineEditSheet, "change_shop_name")
            lifecycleScope.launch {
              // Only the value "phone" selects the mobile path; any other value, including a
              // missing key, is handled as email.
              val isPhone = verifyEvent.data["origin_verify_type"] == "phone"
              // The id goes into exactly one of the two verify-id fields, matching the chosen
              // verify type.
              val verifyId = verifyEvent.data["origin_verify_id"] as? String
              showLoading()
              // Any failure becomes a null response and falls into the error branch, except
              // cancellation, which hides the loading indicator and is rethrown so the coroutine
              // still stops.
              val response = runCatching {
                apiClient.verifyBoundContact(
                  SellerApiClient.VerifyBoundContactRequest(
                    contactVerifyType = if (isPhone) {
                      ContactVerifyType.CONTACT_VERIFY_CURRENT_MOBILE_AND_NEW_CUSTOMER_SERVICE_CONTACT
                    } else {
                      ContactVerifyType.CONTACT_VERIFY_CURRENT_EMAIL_AND_NEW_CUSTOMER_SERVICE_CONTACT
                    },
                    customerServiceContactNum = PhoneFormatter.normalize(binding.phoneInput.fullPhone.replace("-", "")),
                    emailVerifyId = if (!isPhone) verifyId else null,
                    mobileVerifyId = if (isPhone) verifyId else null,
                    customerServiceContactType = PhoneType.Landline,
                    verifySceneType = SellerContactType.SellerContact,
                    version = 1
                  )
                ).await()
              }.onFailure { if (it is CancellationException) { dismissLoading(); throw it } }.getOrNull()
              // A null response from a failed call also takes the else branch and shows the
              // generic error.
              if (response?.code == 0) {
                // Reloads the shared view model's data before the sheet closes.
                viewModel.refreshPageData()
                this@PhoneLineEditSheet.dismissSheet()
                showToast(getString(R.string.phone_line_edit_success))
              } else {
                val message = response?.message ?: getString(R.string.common_error)
                showToast(message)
              }
              // Reached after either branch, so the loading indicator is hidden on success and on
              // error.
              dismissLoading()
            }
          }
        }
      }
    })
    // Submit is enabled only while the input holds text.
    binding.phoneInput.setTextChangedAction { editable ->
      binding.phoneLineSubmit.isEnabled = !editable.isNullOrEmpty()
    }
    binding.phoneInput.showDefaultDivider()
    // Swaps the input background between focused and normal drawables as focus changes.
    binding.phoneInput.doOnGainFocus {
      binding.phoneInput.setBackgroundResource(R.drawable.bg_input_focused)
    }
    binding.phoneInput.doOnLoseFocus {
      binding.phoneInput.setBackgroundResource(R.drawable.bg_input_normal)
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // verifyEvent is set only through create, so an instance recreated from saved state would have
    // none and closes itself instead.
    if (savedInstanceState != null) {
      MuxSheet.Companion.dismissSheet(this)
    }
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Runs before inflation because it works on the parent sheet's dialog window, not on this
    // fragment's view.
    setupKeyboardAdjust()
    return inflater.inflate(R.layout.setting_phone_line_edit_layout, container, false)
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  /**
   * Adds the popup name and type on top of the inherited tracking params.
   */
  public override fun fillTrackParams(params: TrackParams) {
    super.fillTrackParams(params)
    params.put("popup_name", "landline_edit")
    params.put("type", "popup")
  }

  companion object {
    /**
     * Outside touches are routed to dismissSheet, so they also hide the keyboard.
     */
    public fun create(node: ScopeHolder, verifyEvent: SecondVerifyEvent): MuxSheet {
      val fragment = PhoneLineEditSheet()
      fragment.putTrackParamsToFragment(node)
      fragment.verifyEvent = verifyEvent
      return MuxSheet.Builder().setContentFragment(fragment).setSoftInputMode(0).setVariant(0).setDimBackground(false).setCancelable(false).setOnOutsideTouchListener {
        fragment.dismissSheet()
      }.build()
    }
  }
}
