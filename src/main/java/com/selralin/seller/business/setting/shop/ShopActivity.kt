/*
 * Shows and edits a seller's shop information page: logo, name, shop code, type, status,
 * verification and contact details. onCreate inflates the layout, wires click handlers in
 * setupViews and registers ShopState subscriptions in observeViewModel. onResume then asks
 * ShopViewModel to load the data the first time and to refresh it later, and each subscription
 * redraws its part of the screen when its slice of state changes. Logo changes go through a bottom
 * sheet or the media picker, and the picked items are handed to SelectMediasUploadCoroutine. A
 * per-seller showRejectReason flag in SharedPreferences links the name-submit result to the reject
 * link, so a dismissed reject reason stays hidden until the next successful submit.
 */
package com.selralin.seller.business.setting.shop

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import mux.spans.LinkTextBuilder as MuxLinkText
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils as ViewAttributeReader
import com.bytedance.i18n.android.magellan.mux.tools.hide as invisible
import com.bytedance.i18n.android.magellan.mux.tools.show as visible
import gallery.media.MediaSelectBuilder
import gallery.media.MediaProcessor as OnMediaSelectListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoShopLogoSheetBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingShopLayoutBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingShopNameTipsLayoutBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.common.SellerIdParam as ISellerIdParam
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel as DialogButton
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.i18n.magellan.mux_business.sheet.TextSheetLauncher as MuxInfoSheet
import permissionrequest.PermissionRequester as PowerPermissions
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.shop.vm.ShopViewModel
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService

import com.facebook.drawee.generic.RoundingParams

import com.bytedance.assem.arch.viewModel.AssemVMHelper as ViewModelHelper

import app.seller.enums.ReviewStatus as ImageAuditStatus
import enums.JoinBizStatus as RejectCode
import enums.BaseInfoStatus as ShopVerifyState

import orbu.state.ShopStatus

import invoker.ApiInvoker as ClipboardInvoker

import codepoint.HookCallback as HookCallInfo
import codepoint.CodePointInfo as HookExtra
import codepoint.HookInvoker

import java.io.File

import ui.drawable2.muxIcon

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import res.ColorRes
import res.DrawableRes
import res.StringRes
import app.res.StringResources

import org.json.JSONObject

import dimension.DimensionUtils

import com.bytedance.i18n.magellan.infra.event_sender.EventSender as EventTracker
import tracker.onSubmitResultEvent

import app.albedor.PageInfoProvider as PageSupport
import trackcore.ChainType as ExtraTrackHost
import com.alvabex.lib.track.TrackParams

import app.shop.state.LoadingState as ActionStatus
import app.shop.state.PageState as PageStatus
import app.shop.state.ShopState

import app.registry.ServiceRegistry as ServiceLocator
import app.cache4.SharedPreferencesProvider as SpStorage

import app.toast.MuxToast as ToastUtil

import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter

import mux.spans.MovementMethods as ClickableMovementMethod

import nullsafe.orDefault

import dispatchers.AppDispatchers

import i18n.AppStrings

import router.RouteNavigator as Router

import sl.LifecycleTracker as ActivityTracker

import app.tracking.PageDurationTimer as ObjectTracker

import a21.TrackContext as EventParams
import analytics.events.TrackUtils as TrackViewUtil

import app.ui.item.ActionBuilder as NavItemBuilder
import app.ui.item.ListItemBuilder as PageTrackHost

import app.color.ColorUtils2 as ColorUtils

import com.selralin.seller.business.account.service.IAccountService as IdentityVerifier

import verify.SecondVerifyEvent as VerifyResult

import permissionrequest.PermissionCallback

import permissionstate.PermissionResult

import app.mediaupload.UploadResult as MediaItem

/**
 * Implements PageSupport and ExtraTrackHost so tracking code can read this page's identity through
 * getPopupId and applyParams, both of which return pageName.
 */
class ShopActivity : AbsAssemActivity(), PageSupport, ExtraTrackHost {

  companion object {
    /**
     * The flag is stored per seller: the preference file name is "sp_shop_info" followed by the
     * seller id from ISellerIdParam, so each seller on the device has a separate value. It
     * defaults to true when never written, so a rejected name shows its reason until the user taps
     * the reject link.
     */
    var showRejectReason: Boolean
      get() {
        return SpStorage.getDefaultPreferences("sp_shop_info" + ServiceLocator.get(
            ISellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
        ).get())
            .getBoolean("sp_key_reject_reason", true)
      }
      set(value) {
        // Writes with apply(), which commits to disk asynchronously, while later reads in the same
        // process see the new value at once from the SharedPreferences in-memory copy.
        SpStorage.getDefaultPreferences("sp_shop_info" + ServiceLocator.get(
            ISellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
        ).get())
            .edit().putBoolean("sp_key_reject_reason", value).apply()
      }

    /**
     * Called from onStop in place of super.onStop. callSuperOnStop runs the framework stop first.
     * Then, when EnterTransitionCrashOptimizer has a context, a pre-draw pass is forced on the
     * decor view. Any Throwable from that forced dispatch is caught, so it cannot propagate out of
     * onStop.
     */
    @JvmStatic
    fun performStop(activity: ShopActivity) {
      activity.callSuperOnStop()
      if (EnterTransitionCrashOptimizer.getContext() != null) {
        try {
          activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
          // failures of the forced pre-draw are ignored
        }
      }
    }
  }

  /**
   * Assigned in onCreate before setupViews and observeViewModel run. Any access before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _binding: SettingShopLayoutBinding

  /**
   * Created lazily on the first showLoadingDialog and reused afterwards. hideLoading does nothing
   * while it is still null.
   */
  private var loadingDialog: MuxLoadingDialog? = null

  /**
   * Resolved lazily on first access. onCreate touches it through vm.hashCode() before
   * super.onCreate, so the page timer is keyed to this instance's hash.
   */
  internal val vm: ShopViewModel by AssemVMLazy(
      ViewModelHelper.viewModelClass(this, ShopViewModel::class),
      AssemblyNameProvider(ShopViewModel::class),
      ViewModelHelper.defaultArguments(),
      ViewModelHelper.ownerProducer(this),
      ViewModelHelper.storeProducer(this),
      DefaultViewModelFactoryProvider(this),
      { IdentityFunction(it) as ShopState }
  )

  /**
   * Both are built once in setupViews. The sheet shows the shop-name rules, and the tips text
   * inside nameTipsBinding is rewritten by the shopNameState/pageData subscription whenever either
   * changes.
   */
  private var sheet: MuxSheet? = null
  private var nameTipsBinding: SettingShopNameTipsLayoutBinding? = null
  /**
   * Tells the first onResume, which runs a full loadPageData, apart from later ones, which only
   * call refreshPageData.
   */
  private var firstResume = true

  /**
   * True when the current region's code is in the supported region list. The lookup goes through
   * ServiceLocator on every read and is not cached.
   */
  private val isShopCodeEnabled: Boolean
    get() = ServiceLocator.get(
        IRegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).getCurrentRegion().code in ServiceLocator.get(
        IRegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).getSupportedRegionCodes()

  /**
   * Reuses the single dialog instance, so repeated LOADING states do not stack new dialogs. The
   * actual show call is routed through showDialogWithHook.
   */
  internal fun showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = MuxLoadingDialog(this)
    }
    loadingDialog?.let {
      showDialogWithHook(it, HookExtra("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbEHB5+lNWL5EhsOwn5xR6W7s=", null))
    }
  }

  // Lets the invoke hook intercept the dialog being shown
  private fun showDialogWithHook(dialog: MuxLoadingDialog, extra: HookExtra) {
    // beforeInvoke may intercept the call. When it does, show() is skipped and afterInvoke
    // receives false. Otherwise show() runs and afterInvoke receives true. The "()V" descriptor
    // and the empty args array describe the no-argument show().
    val invoker = HookInvoker()
    val args = arrayOf<Any?>()
    val callInfo = HookCallInfo(false, "()V", extra)
    if (invoker.beforeInvoke(
            300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            "void", callInfo
        ).isIntercepted()
    ) {
      invoker.afterInvoke(
          null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
          callInfo, false
      )
      return
    }
    dialog.show()
    invoker.afterInvoke(
        null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
        callInfo, true
    )
  }

  internal fun hideLoading() {
    loadingDialog?.dismiss()
  }

  /**
   * Appends each map entry as a query parameter using value.toString(), keeping any query already
   * present in path; Uri.Builder encodes the values. Example: path "a/b?x=1" with mapOf("y" to 2)
   * gives "a/b?x=1&y=2". Entries follow the map's iteration order.
   */
  internal fun buildUrl(path: String, params: Map<String, Any>): String {
    return Uri.parse(path).buildUpon().apply {
      params.forEach { (key, value) ->
        appendQueryParameter(key, value.toString())
      }
    }.build().toString()
  }

  /**
   * Shows a bottom sheet with the current logo cropped to a circle and two choices: upload a new
   * image, or reuse the account photo at logoUrl. Both click listeners get the same trackParams
   * (page_name logo_edit), the sheet binding and a 300L argument. The popup show event is sent
   * with those params right after the sheet is shown.
   */
  private fun showLogoSheet(logoUrl: String) {
    val logoBinding = SellerInfoShopLogoSheetBinding.inflate(layoutInflater, null, false)
    val trackParams = EventParams().updateParams {
      put("page_name", "logo_edit")
    }

    val imageView = logoBinding.tiktokLogo
    val options = ImageOptions.Builder()
    options.urls(listOf(logoUrl))
    options.placeholder(DrawableRes.todo_drawable_place_holder_square)
    options.failureImage(DrawableRes.todo_drawable_place_holder_square)
    options.roundingParams(RoundingParams.asCircle())
    imageView.loadWithOptions(options.build())

    logoBinding.uploadLogoGroup.setOnClickListener(
        ShopLogoUploadClickListener(300L, trackParams, this, logoBinding)
    )
    logoBinding.tiktokLogoGroup.setOnClickListener(
        ShopLogoAccountPhotoClickListener(300L, trackParams, this, logoBinding, logoUrl)
    )

    // The close icon is 16 dp, converted with the system display metrics and rounded to whole
    // pixels. It dismisses the sheet by looking it up from the sheet's content root view.
    MuxSheet.Builder()
        .setNavActions(
            MuxNavBar.NavActions().apply {
              withShown(false)
              withCenter(PageTrackHost().withTitle(AppStrings.logoSettingTitle().toString()))
              addEndActions(NavItemBuilder()
                  .setIcon(muxIcon {
                    setIconRes(DrawableRes.seller_ic_sl_close_xs_line)
                    setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
                    )))
                    setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
                    )))
                  })
                  .setOnClickListener {
                    MuxSheet.dismiss(logoBinding.root)
                  })
            }
        )
        .setContentView(logoBinding.root)
        .build()
        .show(supportFragmentManager, "logo sheet")

    EventTracker.onShowEvent(trackParams, "popup")
  }

  /**
   * Opens the picker with cropping enabled. Cancel and delete callbacks do nothing. Uploaded
   * items, with a null list treated as empty, are handed to SelectMediasUploadCoroutine on the
   * main dispatcher inside lifecycleScope, so the work is cancelled if the activity is destroyed.
   */
  internal fun openMediaPicker() {
    MediaSelectBuilder().apply {
      sourceTag = "shop_setting"
      mMediaSelectListener = object : OnMediaSelectListener {
        override fun cancel() {}

        override suspend fun deleteMedias(medias: List<rr.MediaSource>) {}

        override suspend fun uploadMedias(list: List<MediaItem>?) {
          lifecycleScope.launch(
              AppDispatchers.main(),
              block = SelectMediasUploadCoroutine(list.orEmpty(), this@ShopActivity)
          )
        }
      }

      isShowCrop = true

    }.launch(this@ShopActivity)

  }

  /**
   * Runs only after storage permission is settled, or directly on Android 13 and above. It reopens
   * the picker preselected with the given file, as a single cropped image, and results go to
   * MediaSelectCallback. A null file does nothing once the permission step has passed.
   */
  internal fun uploadShopLogo(file: File?) {
    runWithStoragePermission {
      if (file != null) {
        MediaSelectBuilder().apply {
          selectedFiles = listOf(file)
          isShowCrop = true
          isMultiSelect = false
          sourceType = 4
          sourceTag = "shop_setting"
          mMediaSelectListener = MediaSelectCallback(this@ShopActivity)
        }.launch(this@ShopActivity)
      }
    }
  }

  /**
   * Uses the same upload coroutine as openMediaPicker, on the main dispatcher inside the
   * activity's lifecycleScope.
   */
  internal fun uploadSelectedMedias(list: List<MediaItem>) {
    lifecycleScope.launch(AppDispatchers.main(), block = SelectMediasUploadCoroutine(list, this))
  }

  /**
   * Opens the account service's identity check with use_verify_v2=1 and the given method. It then
   * suspends inside coroutineScope while VerifyIdentityCoroutine runs, and returns whatever that
   * block produces.
   */
  internal suspend fun verifyIdentity(activity: Activity, method: String): VerifyResult {
    val params = HashMap<String, String>().apply {
      put("use_verify_v2", "1")
      put("method", method)
    }
    ServiceLocator.get(IdentityVerifier::class.java, "com/selralin/seller/business/account/service/IAccountService")
        .openVerifyIdentity(activity, true, params)
    return coroutineScope(VerifyIdentityCoroutine())
  }

  /**
   * From Android 13 (TIRAMISU) the block runs at once without asking for the legacy storage
   * permissions. Below that, both write and read storage permissions are requested.
   */
  private fun runWithStoragePermission(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      block()
      return
    }
    PowerPermissions.forActivity(this)
        .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        .request(object : PermissionCallback {
          override fun onResult(vararg results: PermissionResult?) {
            // The first result that is not granted, with a null result counted as denied, shows
            // one explanation dialog and returns. So the block runs only when every result is
            // granted.
            for (result in results) {
              if (result?.isGranted() == true) {
                continue
              }
              val confirm = getString(StringRes.storage_permission_confirm)
              val dialog = MuxAlertDialog.create(
                  getString(StringRes.storage_permission_title),
                  getString(StringRes.storage_permission_content),
                  actionButtonModels = listOf(DialogButton.RichActionButtonModel(confirm, { true }, 0))
              )
              dialog.show(supportFragmentManager, "ImageChooser-shop")
              return
            }
            // The block is not called inside the permission callback itself. It is launched on the
            // main dispatcher in lifecycleScope, so it is dropped if the activity is already
            // destroyed.
            lifecycleScope.launch(AppDispatchers.main(), block = ShopActivityOnResultCoroutine(block))
          }
        })
  }

  /**
   * Wires clicks and builds the shop-name tips sheet. Visibility that depends on data is left to
   * observeViewModel. The retry button on the status view reloads the whole page.
   */
  private fun setupViews() {
    _binding.statusView.setOnButtonClickListener {
      vm.loadPageData()
    }

    _binding.navBar.setNavActions(MuxNavBar.NavActions().apply {
      addStartActions(NavItemBuilder().setIconRes(DrawableRes.seller_ic_ab_back_outline)
          .setEnabled(true)
          .setOnClickListener {
            finishActivity()
          })
      withCenter(PageTrackHost().withTitle(getString(StringRes.seller_me_shop)))
    })

    _binding.shopImageGroup.setOnClickListener {
      onLogoClick(it)
    }

    _binding.verifyBtn.setOnClickListener {
      onVerifyClick(it)
    }

    // Nav bar for the name tips sheet. Its close button dismisses the sheet with
    // dismissAllowingStateLoss.
    val shopNameNavBarBuilder = MuxNavBar.NavActions().apply {
      withCenter(PageTrackHost().withTitle(resources.getString(StringRes.seller_bz_me_shop_name_title)))
      addEndActions(NavItemBuilder()
          .setIcon(muxIcon {
            setIconRes(DrawableRes.seller_ic_sl_close_xs_line)
            setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            )))
            setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            )))
          })
          .setEnabled(true)
          .setOnClickListener {
            sheet?.dismissAllowingStateLoss()
          })
      withShown(false)
    }
    // The sheet is built once here and reused on every nameInfo tap. Its background falls back to
    // white when the backgroundPrimary theme color cannot be resolved.
    nameTipsBinding = SettingShopNameTipsLayoutBinding.inflate(LayoutInflater.from(this)).also {
      sheet = MuxSheet.Builder()
          .setNavActions(shopNameNavBarBuilder)
          .setContentView(it.root)
          .setHeightMode(1)
          .setCancelable(true)
          .setBackgroundColor(
              ViewAttributeReader.resolveColor(this, ColorRes.backgroundPrimary) ?: Color.parseColor("#FFFFFF")
          )
          .build()
    }

    _binding.nameInfo.setOnClickListener {
      onNameInfoClick(it)
    }

    _binding.shopNameGroup.setOnClickListener {
      onShopNameGroupClick(it)
    }

    TrackViewUtil.setTrackParams(_binding.shopNameGroup) { params ->
      params.put("popup_name", "change_shop_name")
    }

    // The contact edit actions are made visible and clickable only when contacts are not read-only
    // and the shop is SHOP_ACTIVE. With null common data the first check is false, so they keep
    // their layout visibility and get no listeners.
    val commonData = ServiceLocator.get(
        IUserService::class.java,
        "com/selralin/seller/business/user/service/IUserService"
    ).getCommonData(false)

    if (commonData?.isContactReadOnly == false && commonData.seller?.shopStatus == ShopStatus.SHOP_ACTIVE) {
      _binding.tvEditEmail.apply {
        visibility = View.VISIBLE
        setOnClickListener(ContactDialClickListener(300L, this@ShopActivity))
      }

      _binding.tvEditPhone.apply {
        visibility = View.VISIBLE
        setOnClickListener(ContactMessageClickListener(300L, this@ShopActivity))
      }

      _binding.externalTvEditEmail.apply {
        visibility = View.VISIBLE
        setOnClickListener(ContactCallClickListener(300L, this@ShopActivity))
      }

      _binding.externalTvEditPhone.apply {
        visibility = View.VISIBLE
        setOnClickListener(ContactEmailClickListener(300L, this@ShopActivity))
      }

      _binding.externalTvEditPhoneLine.apply {
        visibility = View.VISIBLE
        setOnClickListener(ContactLinkClickListener(300L, this@ShopActivity))
      }

    }
  }

  private fun finishActivity() {
    finish()
  }

  /**
   * With no logo URL (null or empty) this goes straight to the media picker. Otherwise it offers
   * the logo sheet built around that URL.
   */
  private fun onLogoClick(view: View) {
    EventTracker.onButtonClickEvent(_binding.shopImageGroup, "change_logo")
    val logoUrl = vm.logo?.first
    if (logoUrl == null || logoUrl.isEmpty()) {
      openMediaPicker()
    } else {
      showLogoSheet(logoUrl)
    }
  }

  /**
   * Reads verify_link from the page's extraInfo. A missing or empty link does nothing. Otherwise
   * track_params is appended as JSON, for example {"prev_page_name":"shop_information_page"}, and
   * the resulting URL is opened through Router.
   */
  private fun onVerifyClick(view: View) {
    val h5Url = vm.currentState.pageData?.extraInfo?.get("verify_link") ?: ""
    if (h5Url.isNotEmpty()) {
      val builder = Uri.parse(h5Url).buildUpon()
      val trackParams = JSONObject().apply {
        put("prev_page_name", pageName)
      }
      val url = builder.appendQueryParameter("track_params", trackParams.toString()).build().toString()
      Router.open(this, url)
    }
  }

  private fun onNameInfoClick(view: View) {
    EventTracker.onShowEvent(_binding.nameInfo, "popup") {
      put("popup_name", "shopname_restrict")
    }
    sheet?.show(supportFragmentManager, "shopNameSheet")
  }

  /**
   * Reads the current state once. A pageData marked unmodifiable shows an alert with the changed
   * count and the frequency. Otherwise, using the user service's common data: an official flagship
   * shop gets an info sheet, a shop over its change frequency gets the edit sheet with a limit
   * tip, and any other shop gets the plain edit sheet. Missing common data counts as false for the
   * flags and 0 for the counts.
   */
  private fun onShopNameGroupClick(view: View) {
    withState(vm) { state ->
      EventTracker.onButtonClickEvent(_binding.shopNameGroup, "change_name")
      val data = state.pageData

      if (data != null && data.shopNameUnmodifiable == true) {
        EventTracker.onShowEvent(this@ShopActivity, "popup") {
          put("popup_name", "shopname_unmodifiable")
        }
        val title = resources.getString(StringRes.shop_name_unmodifiable_title)
        // The tips format string is filled with the changed count first and the allowed frequency
        // second.
        val content = String.format(
            getString(StringRes.seller_bz_me_shop_name_tips),
            data.shopNameChangedCount,
            data.shopNameFreq
        )
        val confirm = resources.getString(StringRes.shop_name_unmodifiable_confirm)
        val buttons = listOf(DialogButton.SimpleActionButtonModel(confirm, { true }, true, ColorRes.link))
        MuxAlertDialog(title = title, content = content, actionButtonModels = buttons)
            .show(supportFragmentManager, "ChatGreetingDialog")
      } else {
        val changeLimited = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.isShopNameOverFrequency ?: false
        val officialFlagship = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.isOfficialFlagshipShop ?: false
        val changedCount = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.shopNameChangedCount ?: 0
        val changeLimit = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.shopNameFreq ?: 0

        if (officialFlagship) {
          EventTracker.onShowEvent(this@ShopActivity, "popup") {
            put("popup_name", "shopname_official_flagship")
          }
          MuxInfoSheet.show(
              this@ShopActivity,
              resources.getString(StringRes.seller_bz_me_shop_name_title),
              resources.getString(StringRes.shop_name_official_flagship_content)
          )
        } else if (changeLimited) {
          // Example: changedCount 2 and changeLimit 3 are passed as "2" and "3" to the limit text.
          val limitTip = AppStrings.shopNameModifyLimit(
              this@ShopActivity, changedCount.toString(), changeLimit.toString()
          ).toString()
          ShopNameModifyFragment.createSheet(this@ShopActivity, limitTip)
              .show(supportFragmentManager, "shopNameDialog")
        } else {
          ShopNameModifyFragment.createSheet(this@ShopActivity)
              .show(supportFragmentManager, "shopNameDialog")
        }
      }
    }
  }

  /**
   * Each selectSubscribe reacts only when its selected ShopState fields change. Several
   * subscriptions write the same views (changeName, nameReviewing, shopNameGroup, verifyBtn), so
   * the order in which their callbacks run decides the final state of those views.
   */
  private fun observeViewModel() {
    vm.selectSubscribe(ShopState::pageState) { status ->
      when (status) {
        // LOADING hides the content behind the spinner, SUCCESS shows the content, and FAIL shows
        // the error state, whose button reloads the page through the listener set in setupViews.
        PageStatus.LOADING -> {
          _binding.statusView.showLoading()
          _binding.shopContent.visibility = View.GONE
        }

        PageStatus.SUCCESS -> {
          _binding.shopContent.visibility = View.VISIBLE
          _binding.statusView.reset()
        }

        PageStatus.FAIL -> {
          _binding.statusView.reset()
          _binding.statusView.showError()
          _binding.shopContent.visibility = View.GONE
        }

        null -> {}
      }
    }

    // Drives the modal loading dialog for single actions, separate from the full-page status view.
    // FAIL also shows the generic failure toast.
    vm.selectSubscribe(ShopState::loadingState) { status ->
      when (status) {
        ActionStatus.LOADING -> showLoadingDialog()

        ActionStatus.SUCCESS -> hideLoading()

        ActionStatus.FAIL -> {
          hideLoading()
          ToastUtil.showRes(this@ShopActivity, StringRes.seller_base_operation_failed_toast)
        }

        null -> {}
      }
    }

    vm.selectSubscribe(ShopState::shopUpdateData) {

      // Null means no submit result has arrived yet.
      it ?: return@selectSubscribe

      val code = it.code
      val msg = it.message?.takeIf { message ->
        message.isNotEmpty()
      } ?: getString(StringRes.seller_base_operation_failed_toast)

      // Code 0 is success: the reject-reason flag is reset to true, so a later rejection shows its
      // reason again. Any other code shows the server message, or the generic failure text when
      // the message is null or empty. Both paths send a submit result event that carries the code.
      when (code) {
        0 -> {
          showRejectReason = true
          ToastUtil.showRes(this@ShopActivity, StringRes.seller_bz_me_shop_name_submitted)
          _binding.shopNameGroup.onSubmitResultEvent {
            put("result", "success")
            put("code", code)
          }
        }

        else -> {
          ToastUtil.showText(
              this@ShopActivity,
              msg
          )
          _binding.shopNameGroup.onSubmitResultEvent {
            put("result", "fail")
            put("code", code)
          }
        }
      }
    }

    // With no URLs, the loader still gets a list holding one empty URL. The placeholder and
    // failure images are the same square drawable, and the corners are rounded to 4 dp.
    vm.selectSubscribe(ShopState::shopLogo) { shopLogo ->
      val imageView = _binding.shopImage
      val options = ImageOptions.Builder()
      val urls = shopLogo?.urlList
      options.urls(if (urls != null && urls.isNotEmpty()) shopLogo?.urlList else listOf(""))
      options.roundingParams(RoundingParams.fromCornersRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics
      )).toFloat()))
      options.placeholder(DrawableRes.todo_drawable_place_holder_square)
      options.failureImage(DrawableRes.todo_drawable_place_holder_square)
      imageView.loadWithOptions(options.build())
    }

    // Runs when either the name review status or pageData changes, so the status branch and the
    // data fields below are always redrawn together.
    vm.selectSubscribe(ShopState::shopNameState, ShopState::pageData) { status, commonData ->
      when (status) {
        ImageAuditStatus.NewCreate, ImageAuditStatus.Pass -> {
          _binding.changeName.visibility = View.VISIBLE
          _binding.nameReviewing.visibility = View.GONE
          _binding.shopNameGroup.isEnabled = true
        }

        // Pending review: the edit icon is hidden, the review row is shown in the warning color,
        // and the row is disabled so the name cannot be opened for editing.
        ImageAuditStatus.PendingToReview -> {
          _binding.changeName.visibility = View.GONE
          _binding.nameReviewing.visibility = View.VISIBLE

          _binding.shopNameGroup.isEnabled = false
          _binding.nameStatusIcon.setTintColor(
              ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.warning) ?: Color.parseColor("#FF860D")
          )
          _binding.nameStatusText.setTextColor(
              ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.warning) ?: Color.parseColor("#FF860D")
          )
          _binding.nameStatusText.text = getString(StringResources.underReview)
        }

        // Rejected: the review row shows only while showRejectReason is true. Its text is the
        // first reject reason followed by a tappable link, and tapping hides the row and clears
        // the flag. If formatting throws, the exception is reported and the previous text stays.
        // The movement method is still set so the link can receive clicks.
        ImageAuditStatus.Rejected -> {
          _binding.changeName.visibility = View.VISIBLE
          _binding.nameReviewing.visibility = if (showRejectReason) View.VISIBLE else View.GONE

          _binding.shopNameGroup.isEnabled = true
          _binding.nameStatusIcon.setTintColor(
              ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.negative) ?: Color.parseColor("#F24141")
          )
          _binding.nameStatusText.setTextColor(
              ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.negative) ?: Color.parseColor("#F24141")
          )
          val linkText = getString(StringRes.seller_bz_me_shop_name_reject_link)
          val reason = commonData?.shopNameRejectReasons?.firstOrNull() ?: ""
          val spannable = MuxLinkText()
              .text(linkText)
              .setFont(62)
              .setColorInt(ColorRes.link)
              .setOnClick {
                _binding.nameReviewing.visibility = View.GONE
                showRejectReason = false
              }
              .setUnderLineStyle(1)
              .build(this@ShopActivity) as SpannableStringBuilder
          try {
            _binding.nameStatusText.text = SpanFormatter.format("$reason %s", spannable)
          } catch (e: Exception) {
            ExceptionReporter.report(android.util.Log.getStackTraceString(e))
          }
          _binding.nameStatusText.movementMethod = ClickableMovementMethod
        }

        null -> {}
      }

      val shopInfo = commonData?.seller

      // Shows "--" when the seller data is missing or the name is null or blank.
      if (shopInfo != null && shopInfo.shopName?.isNotBlank() == true) {
        _binding.shopName.text = commonData.seller?.shopName ?: ""
      } else {
        _binding.shopName.text = "--"
      }

      if (commonData != null && shopInfo != null) {

        _binding.shopType.text = getShopTypeLabel(shopInfo.sellerType)

        // Unless the verification state is ACTIVE, name editing is hidden and disabled, overriding
        // what the review-status branch above just set. The state is read from currentState and is
        // not part of this subscription.
        if (vm.currentState.shopVerifyState != ShopVerifyState.ACTIVE) {
          _binding.changeName.visibility = View.GONE
          _binding.nameReviewing.visibility = View.GONE
          _binding.shopNameGroup.isEnabled = false
        }

        // The shop code row is hidden when the code is empty. The copy icon appears only in
        // supported regions, and the copy click is attached only when the code is also non-empty.
        val shopCode = shopInfo.shopCode ?: ""
        _binding.shopCode.text = shopCode
        _binding.shopCodeLl.visibility = if (shopCode.isNotEmpty()) View.VISIBLE else View.GONE
        if (isShopCodeEnabled) {
          _binding.copyShopcodeIcon.visibility = View.VISIBLE
          if (shopCode.isNotEmpty()) {
            _binding.shopCodeLl.setOnClickListener { copyShopCode(shopCode) }
          }
        } else {
          _binding.copyShopcodeIcon.visibility = View.GONE
        }

        _binding.shopStatus.text = getShopStatusLabel(shopInfo.status)
      }

      // A missing mobile or email shows "--" and the not-set label on its edit action. A present
      // value shows itself and the set label. Null contactInfo leaves these views unchanged.
      if (commonData != null) {
        commonData.contactInfo?.also {
          if (it.mobile.isNullOrEmpty()) {
            _binding.tvEditPhone.text = getString(StringRes.seller_bz_noset_cb)
            _binding.phone.text = "--"
          } else {
            _binding.tvEditPhone.text = getString(StringRes.seller_bz_set_cb)
            _binding.phone.text = it.mobile
          }

          if (it.email.isNullOrEmpty()) {
            _binding.tvEditEmail.text = getString(StringRes.seller_bz_noset_cb)
            _binding.email.text = "--"
          } else {
            _binding.tvEditEmail.text = getString(StringRes.seller_bz_set_cb)
            _binding.email.text = it.email
          }
        }
      }

      // The external contact block shows only in supported regions, using the same check as
      // isShopCodeEnabled.
      _binding.externalContactLayout.visibility = if (ServiceLocator.get(
              IRegionService::class.java,
              "com/selralin/seller/business/user/service/IRegionService"
          ).getCurrentRegion().code in ServiceLocator.get(
              IRegionService::class.java,
              "com/selralin/seller/business/user/service/IRegionService"
          ).getSupportedRegionCodes()
      ) View.VISIBLE else View.GONE

      if (commonData != null) {
        commonData.sellerContactInfo?.also {
          if (it.mobile.isNullOrEmpty()) {
            _binding.externalTvEditPhone.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalPhone.text = "--"
          } else {
            _binding.externalTvEditPhone.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalPhone.text = it.mobile
          }

          if (it.email.isNullOrEmpty()) {
            _binding.externalTvEditEmail.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalEmail.text = "--"
          } else {
            _binding.externalTvEditEmail.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalEmail.text = it.email
          }

          if (it.customerServiceContactNum.isNullOrEmpty()) {
            _binding.externalTvEditPhoneLine.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalPhoneLine.text = "--"
          } else {
            _binding.externalTvEditPhoneLine.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalPhoneLine.text = it.customerServiceContactNum
          }

          // These edit actions are shown only for an active shop and hidden otherwise.
          if ((commonData.seller?.shopStatus == ShopStatus.SHOP_ACTIVE)) {
            _binding.externalTvEditPhone.visible()
            _binding.externalTvEditEmail.visible()
            _binding.tvEditPhone.visible()
          } else {
            _binding.externalTvEditPhone.invisible()
            _binding.externalTvEditEmail.invisible()
            _binding.tvEditPhone.invisible()
          }
        }
      }

      // Keeps the name tips sheet text in step with pageData. Missing counts are shown as 0.
      nameTipsBinding?.tipsText?.also {
        it.text = String.format(
            getString(StringRes.seller_bz_me_shop_name_tips),
            commonData?.shopNameChangedCount.orDefault(0),
            commonData?.shopNameFreq.orDefault(0)
        )
      }
    }

    // Null is ignored. The verification state is read from currentState and is not subscribed to,
    // so a change to it alone does not rerun this block.
    vm.selectSubscribe(ShopState::shopImageState) {
      it ?: return@selectSubscribe

      val borderRadius = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
      )

      val gradientDrawable = GradientDrawable().apply {
        cornerRadius = borderRadius
        setColor(Color.TRANSPARENT)
      }

      when (it) {
        // The change icon and the logo click are allowed only for an ACTIVE shop. The outline
        // color is 10% black, the padding is 0.5 dp rounded to pixels, and any tint from a pending
        // review is cleared.
        ImageAuditStatus.NewCreate, ImageAuditStatus.Pass, ImageAuditStatus.Rejected -> {
          if (vm.currentState.shopVerifyState == ShopVerifyState.ACTIVE) {
            _binding.changeImage.visibility = View.VISIBLE
            _binding.shopImageGroup.isEnabled = true
          } else {
            _binding.changeImage.visibility = View.GONE
            _binding.shopImageGroup.isEnabled = false
          }
          _binding.imageReviewing.visibility = View.GONE
          gradientDrawable.setStroke(
              DimensionUtils.roundToInt(TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 0F, Resources.getSystem().displayMetrics
              )),
              ColorUtils.withAlpha(Color.BLACK, 0.1f)
          )
          val padding = DimensionUtils.roundToInt(TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 0.5F, Resources.getSystem().displayMetrics
          ))
          _binding.shopImage.setPadding(padding, padding, padding, padding)
          _binding.shopImage.background = gradientDrawable
          _binding.shopImage.clearColorFilter()
        }

        // Pending review disables the logo, draws a 2 dp border in the warning color (falling back
        // to a fixed orange) with 1 dp padding, and darkens the image with a 50% black filter.
        ImageAuditStatus.PendingToReview -> {
          _binding.imageReviewing.visibility = View.VISIBLE
          _binding.changeImage.visibility = View.GONE
          _binding.shopImageGroup.isEnabled = false
          gradientDrawable.setStroke(
              DimensionUtils.roundToInt(TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 2F, Resources.getSystem().displayMetrics
              )),
              ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.warning)
                  .orDefault(Color.parseColor("#FF860D"))
          )
          val padding = DimensionUtils.roundToInt(TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 1F, Resources.getSystem().displayMetrics
          ))
          _binding.shopImage.setPadding(padding, padding, padding, padding)
          _binding.shopImage.background = gradientDrawable
          _binding.shopImage.setColorFilter(ColorUtils.withAlpha(Color.BLACK, 0.5f))
        }
      }
    }

    // Null status is ignored. REJECTED greys out the values and labels, dims the logo and name
    // info, and shows the reject tip. Other states restore the normal colors. If a theme color
    // cannot be resolved, that view is skipped through return@forEach and keeps its current color.
    vm.selectSubscribe(ShopState::shopVerifyState, ShopState::pageData) { status, commonData ->
      status ?: return@selectSubscribe

      val greyTextList = listOf(
          _binding.shopName, _binding.shopCode, _binding.shopType, _binding.shopStatus,
          _binding.phone, _binding.email
      )

      val contrastTextList = listOf(
          _binding.shopNameTitle, _binding.shopLogoTitle, _binding.shopCodeTitle,
          _binding.shopTypeTitle, _binding.shopStatusTitle, _binding.phoneTitle,
          _binding.emailTitle
      )

      when (status) {
        ShopVerifyState.REJECTED -> {
          (greyTextList + contrastTextList).forEach { textView ->
            textView.setTextColor(
                ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.disabledText) ?: return@forEach
            )
          }
          _binding.shopImage.alpha = 0.5F
          _binding.nameInfo.alpha = 0.5F
          _binding.nameInfo.isEnabled = false
          _binding.sellerRejectTip.visibility = View.VISIBLE
          // 被拒时显示驳回原因
          _binding.sellerRejectTip.text = if (commonData?.joinBizStatus == RejectCode.TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN) {
            getString(StringRes.seller_bz_vf_fail)
          } else {
            getString(StringRes.seller_bz_me_shop_info_reject)
          }
        }

        else -> {
          greyTextList.forEach { textView ->
            textView.setTextColor(
                ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.valueText) ?: return@forEach
            )
          }
          contrastTextList.forEach { textView ->
            textView.setTextColor(
                ViewAttributeReader.resolveColor(this@ShopActivity, ColorRes.labelText) ?: return@forEach
            )
          }
          _binding.shopImage.alpha = 1F
          _binding.nameInfo.alpha = 1F
          _binding.nameInfo.isEnabled = true
          _binding.sellerRejectTip.visibility = View.GONE
        }
      }

      // Second pass for the verify button: REJECTED shows it enabled, PENDING shows it disabled
      // with a status label, NEW_CREATE shows it enabled with another label, and ACTIVE and
      // DEACTIVATED hide it.
      when (status) {
        ShopVerifyState.REJECTED -> {
          _binding.verifyBtn.visibility = View.VISIBLE
          _binding.verifyBtn.isEnabled = true
          _binding.verifyBtn.text = getString(StringRes.seller_bz_me_shop_info_verify)
          _binding.verifyBtn.text = if (commonData?.joinBizStatus == RejectCode.TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN) {
            getString(StringRes.seller_bz_vf_btn_change_file)
          } else {
            getString(StringRes.seller_bz_me_shop_info_verify)
          }
        }

        ShopVerifyState.ACTIVE -> {
          _binding.verifyBtn.visibility = View.GONE
        }

        ShopVerifyState.PENDING -> {
          _binding.verifyBtn.visibility = View.VISIBLE
          _binding.verifyBtn.isEnabled = false
          _binding.verifyBtn.text = getString(StringRes.seller_bz_me_shop_info_verishop_status_0)
        }

        ShopVerifyState.NEW_CREATE -> {
          _binding.verifyBtn.visibility = View.VISIBLE
          _binding.verifyBtn.isEnabled = true
          _binding.verifyBtn.text = getString(StringRes.seller_bz_me_shop_info_verify_no)
        }

        ShopVerifyState.DEACTIVATED -> {
          _binding.verifyBtn.visibility = View.GONE
        }
      }

      // Without a verify_link the button is hidden whatever the state chose. This matches
      // onVerifyClick, which does nothing for an empty link.
      val h5Url = vm.currentState.pageData?.extraInfo?.get("verify_link") ?: ""

      if (h5Url.isEmpty()) {
        _binding.verifyBtn.invisible()
      }
    }
  }

  /**
   * Maps 1 and 2 to the single-shop and multi-shop labels. Null or any other value shows "--".
   */
  private fun getShopTypeLabel(type: Int?): String {
    return when (type) {
      1 -> {
        getString(StringRes.seller_account_center_cb_shop_type_single)
      }

      2 -> {
        getString(StringRes.seller_account_center_cb_shop_type_multi)
      }

      else -> "--"
    }
  }

  /**
   * 1 maps to its own label. Every other value, null included, gets the same label as 2.
   */
  private fun getShopStatusLabel(status: Int?): String {
    return when (status) {
      1 -> {
        getString(StringRes.seller_bz_me_shop_status_01)
      }

      2 -> {
        getString(StringRes.seller_bz_me_shop_status_03)
      }

      else -> {
        getString(StringRes.seller_bz_me_shop_status_03)
      }
    }
  }

  /**
   * Used as the popup id, as the page_name tracking param, and as the prev_page_name passed to the
   * verify page.
   */
  val pageName: String = "shop_information_page"

  override fun getPopupId(): String = pageName

  override fun applyParams(params: TrackParams) {
    params.put("page_name", pageName)
  }

  /**
   * Lets the companion's performStop reach the superclass onStop, which a companion function
   * cannot call directly.
   */
  fun callSuperOnStop() {
    super.onStop()
  }

  /**
   * The lifecycle tracker and page timer run before super.onCreate. The binding is inflated before
   * setupViews and observeViewModel, because both read it. setupViews runs first so that
   * nameTipsBinding and sheet already exist when the first state callback writes the tips text.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityTracker.onCreate(this, savedInstanceState)
    ObjectTracker.recordPageStart(vm.hashCode())
    super.onCreate(savedInstanceState)
    _binding = SettingShopLayoutBinding.inflate(layoutInflater)
    setContentView(_binding.root)
    setupViews()
    observeViewModel()
  }

  override fun onDestroy() {
    ActivityTracker.onDestroy(this)
    super.onDestroy()
  }

  override fun onPause() {
    ActivityTracker.onPause(this)
    super.onPause()
  }

  /**
   * The first resume loads the page. Later resumes, such as coming back from the verify page or
   * the name editor, only refresh it.
   */
  override fun onResume() {
    ActivityTracker.onResume(this)
    super.onResume()
    if (firstResume) {
      vm.loadPageData()
    } else {
      vm.refreshPageData()
    }
    firstResume = false
  }

  override fun onStart() {
    ActivityTracker.onStart(this)
    super.onStart()
  }

  /**
   * super.onStop is not called here directly. performStop calls it through callSuperOnStop before
   * the forced pre-draw.
   */
  override fun onStop() {
    ActivityTracker.onStop(this)
    performStop(this)
  }

  /**
   * The clip is set through ClipboardInvoker with the same HookExtra value used for the loading
   * dialog. A missing clipboard service skips the copy, but the copied toast is shown in either
   * case.
   */
  private fun copyShopCode(code: String) {
    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
    val clipData = ClipData.newPlainText("copy_shop_code", code)
    if (clipboard != null) {
      ClipboardInvoker.setPrimaryClip(
          clipboard,
          clipData,
          HookExtra("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbEHB5+lNWL5EhsOwn5xR6W7s=", null)
      )
    }
    ToastUtil.showApp(getString(StringRes.seller_bz_ads_card_id_toast))
  }

  // Turns the edited logo path into a file and uploads it; shows a toast when that fails.
  internal fun onLogoEdited(path: String) {
    // runCatching turns any failure of loadTikTokLogo into null, so the loading dialog is always
    // hidden before the branch.
    lifecycleScope.launch {
      showLoadingDialog()
      val logoFile = runCatching { vm.loadTikTokLogo(path) }.getOrNull()
      hideLoading()
      if (logoFile != null) {
        uploadShopLogo(logoFile)
      } else {
        ToastUtil.show(AppStrings.commonErrorText())
      }
    }
  }

  /**
   * Launches on lifecycleScope, and uploadSelectedMedias in turn launches the upload coroutine on
   * the main dispatcher.
   */
  private fun onPhotosSelected(results: List<MediaItem>) {
    lifecycleScope.launch {
      uploadSelectedMedias(results)
    }
  }
}

// The layout's views under the names this page gives them.
private val SettingShopLayoutBinding.shopNameTitle get() = titleText
private val SettingShopLayoutBinding.shopName get() = subtitleText
private val SettingShopLayoutBinding.nameInfo get() = iconOne
private val SettingShopLayoutBinding.changeName get() = iconTwo
private val SettingShopLayoutBinding.nameStatusIcon get() = iconThree
private val SettingShopLayoutBinding.nameStatusText get() = labelOne
private val SettingShopLayoutBinding.shopLogoTitle get() = labelTwo
private val SettingShopLayoutBinding.shopCodeTitle get() = labelThree
private val SettingShopLayoutBinding.shopCode get() = labelFour
private val SettingShopLayoutBinding.shopTypeTitle get() = labelFive
private val SettingShopLayoutBinding.shopType get() = labelSix
private val SettingShopLayoutBinding.shopStatusTitle get() = labelSeven
private val SettingShopLayoutBinding.shopStatus get() = labelEight
private val SettingShopLayoutBinding.phoneTitle get() = labelNine
private val SettingShopLayoutBinding.phone get() = labelTen
private val SettingShopLayoutBinding.tvEditPhone get() = labelEleven
private val SettingShopLayoutBinding.emailTitle get() = labelTwelve
private val SettingShopLayoutBinding.email get() = labelThirteen
private val SettingShopLayoutBinding.shopNameGroup get() = groupOne
private val SettingShopLayoutBinding.shopImageGroup get() = groupTwo
private val SettingShopLayoutBinding.nameReviewing get() = sectionOne
private val SettingShopLayoutBinding.changeImage get() = iconFour
private val SettingShopLayoutBinding.copyShopcodeIcon get() = iconFive
private val SettingShopLayoutBinding.externalContactLayout get() = sectionTwo
private val SettingShopLayoutBinding.externalPhone get() = labelFourteen
private val SettingShopLayoutBinding.externalTvEditPhone get() = labelFifteen
private val SettingShopLayoutBinding.externalEmail get() = labelSixteen
private val SettingShopLayoutBinding.externalTvEditEmail get() = labelSeventeen
private val SettingShopLayoutBinding.externalPhoneLine get() = labelEighteen
private val SettingShopLayoutBinding.externalTvEditPhoneLine get() = labelNineteen
private val SettingShopLayoutBinding.tvEditEmail get() = labelTwenty
private val SettingShopLayoutBinding.shopCodeLl get() = sectionThree
private val SettingShopLayoutBinding.sellerRejectTip get() = footerText
private val SettingShopLayoutBinding.shopContent get() = scrollContainer
private val SettingShopLayoutBinding.shopImage get() = avatarImage
private val SettingShopLayoutBinding.imageReviewing get() = sectionFour
private val SettingShopLayoutBinding.statusView get() = stateView
/**
 * Every use on this page treats saveButton as the verification button.
 */
private val SettingShopLayoutBinding.verifyBtn get() = saveButton
