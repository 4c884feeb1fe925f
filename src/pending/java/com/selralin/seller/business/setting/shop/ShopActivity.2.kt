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
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkText
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter
import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader
import com.bytedance.i18n.android.magellan.mux.tools.invisible
import com.bytedance.i18n.android.magellan.mux.tools.visible
import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectBuilder
import com.bytedance.i18n.magellan.business.gallery.service.OnMediaSelectListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoShopLogoSheetBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingShopLayoutBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingShopNameTipsLayoutBinding
import app.image3.ImageOptions
import app.common.SellerIdParam as ISellerIdParam
import com.bytedance.i18n.magellan.mux_business.dialog.DialogButton
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.i18n.magellan.mux_business.sheet.MuxInfoSheet
import com.bytedance.ies.powerpermissions.PowerPermissions
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.shop.vm.ShopViewModel
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService

import imagerounding.CornerRadii

import vmprovider.ViewModelHelper

import shopaudit.ImageAuditStatus
import shopaudit.RejectCode
import shopaudit.ShopVerifyState

import sellerstatus.ShopStatus

import clipboardproxy.ClipboardInvoker

import codepoint.HookCallback as HookCallInfo
import codepoint.CodePointInfo as HookExtra
import codepoint.HookInvoker

import java.io.File

import ui.drawable2.MuxIconBuilder

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import res.ColorRes
import res.DrawableRes
import res.StringRes

import org.json.JSONObject

import dimension.DimensionUtils

import tracking.EventTracker

import trackhost.ExtraTrackHost

import albedor.PageSupport

import shopstate.ActionStatus
import shopstate.PageStatus
import shopstate.ShopState

import app.registry.ServiceRegistry as ServiceLocator
import storage.SpStorage

import toast.ToastUtil

import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import errorutil.ThrowableUtils

import linktext.ClickableMovementMethod

import nullsafe.formatValue
import nullsafe.orDefault

import dispatchers.AppDispatchers

import i18n.AppStrings

import router.RouteNavigator as Router

import app.activity.ActivityTracker

import objecttrack.ObjectTracker

import trackcore.EventParams
import trackcore.TrackViewUtil

import navitem.NavItemBuilder
import navitem.PageTrackHost

import imageload.FrescoLoader

import colorutil.ColorUtils

import verify.IdentityVerifier

import verifyresult.VerifyResult

import permission.PermissionCallback

import permissionresult.PermissionResult

import media.MediaItem

class ShopActivity : AbsAssemActivity(), PageSupport, ExtraTrackHost {

  companion object {
    /**
     * Controls whether the rejected shop-name reason row is shown. It is set to true after a
     * successful name submit and false when the user taps the reject link, so a dismissed reason
     * stays hidden until the next submit.
     */
    var showRejectReason: Boolean
      get() {
        // The flag is stored per seller: the preferences file name is "sp_shop_info" followed by
        // the current seller id, so switching sellers reads a separate value. It defaults to true
        // when never written.
        return SpStorage.getPreferences("sp_shop_info" + ServiceLocator.get(
            ISellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
        ).sellerId)
            .getBoolean("sp_key_reject_reason", true)
      }
      set(value) {
        SpStorage.getPreferences("sp_shop_info" + ServiceLocator.get(
            ISellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
        ).sellerId)
            .edit().putBoolean("sp_key_reject_reason", value).apply()
      }

    @JvmStatic
    fun performStop(activity: ShopActivity) {
      // This must run before the forced pre-draw so the framework's stop handling has finished
      // when the view tree is poked.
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

  private lateinit var _binding: SettingShopLayoutBinding

  private var loadingDialog: MuxLoadingDialog? = null

  internal val vm: ShopViewModel by AssemVMLazy(
      ViewModelHelper.viewModelKey(this, ShopViewModel::class),
      AssemblyNameProvider(ShopViewModel::class),
      ViewModelHelper.defaultArgs(),
      ViewModelHelper.storeOwnerProvider(this),
      ViewModelHelper.lifecycleOwnerProvider(this),
      DefaultViewModelFactoryProvider(this),
      InitialStateProvider
  )

  private var sheet: MuxSheet? = null
  private var nameTipsBinding: SettingShopNameTipsLayoutBinding? = null
  private var firstResume = true

  private val isShopCodeEnabled: Boolean
    get() = ServiceLocator.get(
        IRegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).currentRegion.regionCode in ServiceLocator.get(
        IRegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).shopCodeRegions

  internal fun showLoadingDialog() {
    // The loading dialog is created once and reused, so repeated LOADING states never stack
    // dialogs. hideLoading does nothing if it was never created.
    if (loadingDialog == null) {
      loadingDialog = MuxLoadingDialog(this)
    }
    loadingDialog?.let {
      showDialogWithHook(it, HookExtra("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbEHB5+lNWL5EhsOwn5xR6W7s=", null))
    }
  }

  // Lets the invoke hook intercept the dialog being shown
  private fun showDialogWithHook(dialog: MuxLoadingDialog, extra: HookExtra) {
    val invoker = HookInvoker()
    val args = arrayOf<Any?>()
    val callInfo = HookCallInfo(false, "()V", extra)
    // When the hook intercepts the call, show is skipped, but afterInvoke is still reported, with
    // false as its last argument, so the hook sees every call it started.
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
    // On the normal path the dialog is shown before afterInvoke, which then reports true.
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
   * Appends each param as a query parameter using its toString. Example: path "a/b" with {x=1}
   * gives "a/b?x=1". Parameters already in the path are kept, and a repeated key is appended
   * again, not replaced.
   */
  internal fun buildUrl(path: String, params: Map<String, Any>): String {
    return Uri.parse(path).buildUpon().apply {
      params.forEach { (key, value) ->
        appendQueryParameter(key, value.toString())
      }
    }.build().toString()
  }

  private fun showLogoSheet(logoUrl: String) {
    val logoBinding = SellerInfoShopLogoSheetBinding.inflate(layoutInflater, null, false)
    val trackParams = EventParams().updateParams {
      params.put("page_name", "logo_edit")
    }

    val imageView = logoBinding.tiktokLogo
    val options = ImageOptions.Builder()
    options.urls(listOf(logoUrl))
    options.placeholderImageRes(DrawableRes.todo_drawable_place_holder_square)
    options.failureImageRes(DrawableRes.todo_drawable_place_holder_square)
    options.roundingParams(CornerRadii.circle())
    FrescoLoader.load(imageView, options.build())

    logoBinding.uploadLogoGroup.setOnClickListener(
        ShopLogoUploadClickListener(300L, trackParams, this, logoBinding)
    )
    logoBinding.tiktokLogoGroup.setOnClickListener(
        ShopLogoAccountPhotoClickListener(300L, trackParams, this, logoBinding, logoUrl)
    )

    MuxSheet.Builder()
        .navBar(
            MuxNavBar.Builder().apply {
              hideDivider(true)
              title(PageTrackHost().text(AppStrings.logoSettingTitle().toString()))
              endItem(NavItemBuilder()
                  .iconView(MuxIconBuilder.muxIcon {
                    icon(DrawableRes.seller_ic_sl_close_xs_line)
                    width(DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
                    )))
                    height(DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
                    )))
                  })
                  .onClick {
                    MuxSheet.dismiss(logoBinding.root)
                  })
            }
        )
        .content(logoBinding.root)
        .build()
        .show(supportFragmentManager, "logo sheet")

    EventTracker.reportShowEvent(trackParams, "popup")
  }

  internal fun openMediaPicker() {
    MediaSelectBuilder().apply {
      setSource("shop_setting")
      setCallback(object : OnMediaSelectListener {
        override fun onCancel() {}

        // Selected media is uploaded in lifecycleScope on the main dispatcher, so the work is
        // cancelled if the activity is destroyed.
        override suspend fun onMediaSelected(list: List<MediaItem>) {
          lifecycleScope.launch(
              AppDispatchers.main(),
              block = PickedMediaUploadCoroutine(this@ShopActivity, list)
          )
        }
      })

      setCropEnabled(true)

    }.start(this@ShopActivity)

  }

  /**
   * A null file is silently ignored, but the permission flow still runs first. The picker is
   * opened single-select with cropping, seeded with the given file.
   */
  internal fun uploadShopLogo(file: File?) {
    runWithStoragePermission {
      if (file != null) {
        MediaSelectBuilder().apply {
          setInitialFiles(listOf(file))
          setCropEnabled(true)
          setMultiSelect(false)
          setCropRatio(4)
          setSource("shop_setting")
          setCallback(MediaSelectCallback(this@ShopActivity))
        }.start(this@ShopActivity)
      }
    }
  }

  internal fun uploadSelectedMedias(list: List<MediaItem>) {
    lifecycleScope.launch(AppDispatchers.main(), block = SelectMediasUploadCoroutine(list, this))
  }

  /**
   * Verification is started first, then the call suspends in VerifyIdentityCoroutine for the
   * result, so the caller must be in a coroutine tied to this activity.
   */
  internal suspend fun verifyIdentity(activity: Activity, method: String): VerifyResult {
    val params = HashMap<String, String>().apply {
      put("use_verify_v2", "1")
      put("method", method)
    }
    IdentityVerifier.startVerify(activity, params = params)
    return coroutineScope(VerifyIdentityCoroutine())
  }

  /**
   * On API 33 and above the block runs at once with no storage permission request. Below 33, both
   * read and write storage must be granted. If any result is not granted, an explanatory dialog is
   * shown and the block never runs.
   */
  private fun runWithStoragePermission(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= 33) {
      block()
      return
    }
    PowerPermissions.with(this)
        .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        .request(object : PermissionCallback {
          override fun onResult(vararg results: PermissionResult) {
            for (result in results) {
              if (result.state == PermissionResult.State.GRANTED) {
                continue
              }
              val confirm = getString(StringRes.storage_permission_confirm)
              val dialog = MuxAlertDialog.richDialog(
                  getString(StringRes.storage_permission_title),
                  getString(StringRes.storage_permission_content),
                  buttons = listOf(DialogButton.Filled(confirm, { true }, 0))
              )
              dialog.show(supportFragmentManager, "ImageChooser-shop")
              return
            }
            // The block runs only after every result has passed the loop, and it is launched on
            // the main dispatcher in the activity's lifecycle scope.
            lifecycleScope.launch(AppDispatchers.main(), block = ShopActivityOnResultCoroutine(block))
          }
        })
  }

  private fun setupViews() {
    _binding.statusView.setOnButtonClickListener {
      vm.fetchShopInfo()
    }

    _binding.navBar.setNavActions(MuxNavBar.Builder().apply {
      startItem(NavItemBuilder().icon(DrawableRes.seller_ic_ab_back_outline)
          .clickFeedback(true)
          .onClick {
            finishActivity()
          })
      title(PageTrackHost().text(getString(StringRes.seller_me_shop)))
    })

    _binding.shopImageGroup.setOnClickListener {
      onLogoClick(it)
    }

    _binding.verifyBtn.setOnClickListener {
      onVerifyClick(it)
    }

    val shopNameNavBarBuilder = MuxNavBar.Builder().apply {
      title(PageTrackHost().text(resources.getString(StringRes.seller_bz_me_shop_name_title)))
      endItem(NavItemBuilder()
          .iconView(MuxIconBuilder.muxIcon {
            icon(DrawableRes.seller_ic_sl_close_xs_line)
            width(DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            )))
            height(DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            )))
          })
          .clickFeedback(true)
          .onClick {
            sheet?.dismissAllowingStateLoss()
          })
      hideDivider(true)
    }
    // The name-tips sheet is built once here and reused by every nameInfo tap. Its text is
    // refreshed by the shopNameStatus observer.
    nameTipsBinding = SettingShopNameTipsLayoutBinding.inflate(LayoutInflater.from(this)).also {
      sheet = MuxSheet.Builder()
          .navBar(shopNameNavBarBuilder)
          .content(it.root)
          .heightMode(1)
          .cancelable(true)
          .backgroundColor(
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

    TrackViewUtil.bindTrackParams(_binding.shopNameGroup) { params ->
      params.put("popup_name", "change_shop_name")
    }

    val commonData = ServiceLocator.get(
        IUserService::class.java,
        "com/selralin/seller/business/user/service/IUserService"
    ).getCommonData(false)

    // The contact edit actions are shown only when contact info is writable and the shop is
    // active. Otherwise they keep their layout visibility and have no click listeners.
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

  private fun onLogoClick(view: View) {
    EventTracker.onClickEvent(_binding.shopImageGroup, "change_logo")
    // A null or empty logo URL goes straight to the picker. Only an existing logo opens the sheet
    // offering upload or reuse of the account photo.
    val logoUrl = vm.logoSource()?.first
    if (logoUrl == null || logoUrl.isEmpty()) {
      openMediaPicker()
    } else {
      showLogoSheet(logoUrl)
    }
  }

  private fun onVerifyClick(view: View) {
    // A missing verify link means the tap does nothing. The verify-state observer also hides the
    // button in that case.
    val h5Url = vm.currentState().commonData?.extraLinks?.get("verify_link") ?: ""
    if (h5Url.isNotEmpty()) {
      val builder = Uri.parse(h5Url).buildUpon()
      val trackParams = JSONObject().apply {
        put("prev_page_name", pageName)
      }
      // Adds this page's name as JSON in track_params, for example
      // track_params={"prev_page_name":"shop_information_page"}.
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

  private fun onShopNameGroupClick(view: View) {
    withState(vm) { state ->
      EventTracker.onClickEvent(_binding.shopNameGroup, "change_name")
      val data = state.commonData

      // An unmodifiable name takes precedence over every other check. Otherwise the
      // official-flagship notice wins over the change-limit tip, and only when neither applies
      // does the plain rename dialog open.
      if (data != null && data.shopNameUnmodifiable == true) {
        EventTracker.onShowEvent(this@ShopActivity, "popup") {
          put("popup_name", "shopname_unmodifiable")
        }
        val title = resources.getString(StringRes.shop_name_unmodifiable_title)
        val content = String.format(
            getString(StringRes.seller_bz_me_shop_name_tips),
            data.shopNameChangedCount,
            data.shopNameChangeLimit
        )
        val confirm = resources.getString(StringRes.shop_name_unmodifiable_confirm)
        val buttons = listOf(DialogButton.Text(confirm, { true }, true, ColorRes.link))
        MuxAlertDialog(title = title, content = content, actionButtonModels = buttons)
            .show(supportFragmentManager, "ChatGreetingDialog")
      } else {
        // These values are read from the user service's common data, not from the view model state
        // used above. Missing values fall back to false or 0.
        val changeLimited = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.shopNameChangeLimited ?: false
        val officialFlagship = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.isOfficialFlagship ?: false
        val changedCount = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.shopNameChangedCount ?: 0
        val changeLimit = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCommonData(false)?.shopNameChangeLimit ?: 0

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
          val limitTip = AppStrings.shopNameModifyLimit(
              this@ShopActivity, changedCount.toString(), changeLimit.toString()
          ).toString()
          ShopNameModifyFragment.create(this@ShopActivity, limitTip)
              .show(supportFragmentManager, "shopNameDialog")
        } else {
          ShopNameModifyFragment.create(this@ShopActivity)
              .show(supportFragmentManager, "shopNameDialog")
        }
      }
    }
  }

  private fun observeViewModel() {
    selectSubscribe(vm, ShopState::pageStatus) { status ->
      when (status) {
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

    selectSubscribe(vm, ShopState::actionStatus) { status ->
      when (status) {
        ActionStatus.LOADING -> showLoadingDialog()

        ActionStatus.SUCCESS -> hideLoading()

        ActionStatus.FAIL -> {
          hideLoading()
          ToastUtil.showResToast(this@ShopActivity, StringRes.seller_base_operation_failed_toast)
        }

        null -> {}
      }
    }

    selectSubscribe(vm, ShopState::shopNameResult) {

      // A null result means nothing has been submitted, so there is nothing to show.
      it ?: return@selectSubscribe

      val code = it.code
      // An empty server message is treated like a missing one and replaced by the generic failure
      // text.
      val msg = it.message?.takeIf { message ->
        message.isNotEmpty()
      } ?: getString(StringRes.seller_base_operation_failed_toast)

      when (code) {
        // Code 0 is the only success. Any other code shows the server message or the fallback and
        // is tracked as a failure.
        0 -> {
          showRejectReason = true
          ToastUtil.showResToast(this@ShopActivity, StringRes.seller_bz_me_shop_name_submitted)
          EventTracker.onSubmitResultEvent(_binding.shopNameGroup) {
            put("result", "success")
            put("code", code)
          }
        }

        else -> {
          ToastUtil.showTextToast(
              this@ShopActivity,
              msg
          )
          EventTracker.onSubmitResultEvent(_binding.shopNameGroup) {
            put("result", "fail")
            put("code", code)
          }
        }
      }
    }

    selectSubscribe(vm, ShopState::shopLogo) { shopLogo ->
      val imageView = _binding.shopImage
      val options = ImageOptions.Builder()
      val urls = shopLogo?.urlList
      // An empty or missing URL list loads a single empty URL, so the failure placeholder is shown
      // instead of a stale image.
      options.urls(if (urls != null && urls.isNotEmpty()) shopLogo?.urlList else listOf(""))
      options.roundingParams(CornerRadii.fromRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics
      ))))
      options.placeholderImageRes(DrawableRes.todo_drawable_place_holder_square)
      options.failureImageRes(DrawableRes.todo_drawable_place_holder_square)
      FrescoLoader.load(imageView, options.build())
    }

    selectSubscribePair(vm, ShopState::shopNameStatus, ShopState::commonData) { status, commonData ->
      when (status) {
        ImageAuditStatus.NewCreate, ImageAuditStatus.Pass -> {
          _binding.changeName.visibility = View.VISIBLE
          _binding.nameReviewing.visibility = View.GONE
          _binding.shopNameGroup.isEnabled = true
        }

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
          _binding.nameStatusText.text = commonData?.shopNameRejectReasons?.firstOrNull() ?: ""
        }

        ImageAuditStatus.Rejected -> {
          _binding.changeName.visibility = View.VISIBLE
          // Rejected names show their reason only while showRejectReason is set. Tapping the link
          // hides it until the next successful submit.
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
              .style(62)
              .linkColor(ColorRes.link)
              .onLinkClick {
                _binding.nameReviewing.visibility = View.GONE
                showRejectReason = false
              }
              .underline(true)
              .build(this@ShopActivity) as SpannableStringBuilder
          // Formatting the reason with the span can throw. The error is reported and the previous
          // text is left in place, without crashing the observer.
          try {
            _binding.nameStatusText.text = SpanFormatter.format("$reason %s", spannable)
          } catch (e: Exception) {
            ExceptionReporter.report(ThrowableUtils.stackTraceString(e))
          }
          // Needed so the link span inside the text receives taps.
          _binding.nameStatusText.movementMethod = ClickableMovementMethod
        }

        null -> {}
      }

      val shopInfo = commonData?.seller

      if (shopInfo != null && shopInfo.shopName?.isNotBlank() == true) {
        _binding.shopName.text = commonData.seller?.shopName ?: ""
      } else {
        _binding.shopName.text = "--"
      }

      if (commonData != null && shopInfo != null) {

        _binding.shopType.text = getShopTypeLabel(shopInfo.shopType)

        // Whatever the name audit state set above, an unverified shop can never rename. This runs
        // after that when block so it overrides it.
        if (vm.currentState().verifyStatus != ShopVerifyState.ACTIVE) {
          _binding.changeName.visibility = View.GONE
          _binding.nameReviewing.visibility = View.GONE
          _binding.shopNameGroup.isEnabled = false
        }

        val shopCode = shopInfo.shopCode ?: ""
        _binding.shopCode.text = shopCode
        _binding.shopCodeLl.visibility = if (shopCode.isNotEmpty()) View.VISIBLE else View.GONE
        if (isShopCodeEnabled) {
          _binding.copyShopcodeIcon.visibility = View.VISIBLE
          // The copy listener is attached only when a code exists, although the copy icon shows
          // for any shop-code region.
          if (shopCode.isNotEmpty()) {
            _binding.shopCodeLl.setOnClickListener { copyShopCode(shopCode) }
          }
        } else {
          _binding.copyShopcodeIcon.visibility = View.GONE
        }

        _binding.shopStatus.text = getShopStatusLabel(shopInfo.businessStatus)
      }

      if (commonData != null) {
        commonData.contactInfo?.also {
          if (it.phone.isNullOrEmpty()) {
            _binding.tvEditPhone.text = getString(StringRes.seller_bz_noset_cb)
            _binding.phone.text = "--"
          } else {
            _binding.tvEditPhone.text = getString(StringRes.seller_bz_set_cb)
            _binding.phone.text = it.phone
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

      _binding.externalContactLayout.visibility = if (ServiceLocator.get(
              IRegionService::class.java,
              "com/selralin/seller/business/user/service/IRegionService"
          ).currentRegion.showExternalContact
      ) View.VISIBLE else View.GONE

      if (commonData != null) {
        commonData.externalContactInfo?.also {
          if (it.phone.isNullOrEmpty()) {
            _binding.externalTvEditPhone.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalPhone.text = "--"
          } else {
            _binding.externalTvEditPhone.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalPhone.text = it.phone
          }

          if (it.email.isNullOrEmpty()) {
            _binding.externalTvEditEmail.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalEmail.text = "--"
          } else {
            _binding.externalTvEditEmail.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalEmail.text = it.email
          }

          if (it.link.isNullOrEmpty()) {
            _binding.externalTvEditPhoneLine.text = getString(StringRes.seller_bz_noset_cb)
            _binding.externalPhoneLine.text = "--"
          } else {
            _binding.externalTvEditPhoneLine.text = getString(StringRes.seller_bz_set_cb)
            _binding.externalPhoneLine.text = it.link
          }

          // Edit actions become invisible rather than gone for inactive shops, so the row layout
          // does not shift.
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

      nameTipsBinding?.tipsText?.also {
        it.text = String.format(
            getString(StringRes.seller_bz_me_shop_name_tips),
            commonData?.shopNameChangedCount.formatValue(),
            commonData?.shopNameChangeLimit.formatValue()
        )
      }
    }

    selectSubscribe(vm, ShopState::shopLogoStatus) {
      it ?: return@selectSubscribe

      val borderRadius = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
      )

      val gradientDrawable = GradientDrawable().apply {
        cornerRadius = borderRadius
        setColor(Color.TRANSPARENT)
      }

      when (it) {
        // Rejected logos are editable again, like new or passed ones, but only for an ACTIVE
        // verified shop.
        ImageAuditStatus.NewCreate, ImageAuditStatus.Pass, ImageAuditStatus.Rejected -> {
          if (vm.currentState().verifyStatus == ShopVerifyState.ACTIVE) {
            _binding.changeImage.visibility = View.VISIBLE
            _binding.shopImageGroup.isEnabled = true
          } else {
            _binding.changeImage.visibility = View.GONE
            _binding.shopImageGroup.isEnabled = false
          }
          _binding.imageReviewing.visibility = View.GONE
          // A 0dp stroke width makes the border invisible, and the 0.5dp padding keeps the image
          // inset consistent.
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
          // A pending logo is dimmed with a 50% black filter. The other branch clears it, since
          // views are reused across state changes.
          _binding.shopImage.setColorFilter(ColorUtils.withAlpha(Color.BLACK, 0.5f))
        }
      }
    }

    selectSubscribePair(vm, ShopState::verifyStatus, ShopState::commonData) { status, commonData ->
      status ?: return@selectSubscribePair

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
          _binding.sellerRejectTip.text = if (commonData?.rejectCode == RejectCode.TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN) {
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

      when (status) {
        ShopVerifyState.REJECTED -> {
          _binding.verifyBtn.visibility = View.VISIBLE
          _binding.verifyBtn.isEnabled = true
          // This text is immediately overwritten by the assignment below.
          _binding.verifyBtn.text = getString(StringRes.seller_bz_me_shop_info_verify)
          _binding.verifyBtn.text = if (commonData?.rejectCode == RejectCode.TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN) {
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

      val h5Url = vm.currentState().commonData?.extraLinks?.get("verify_link") ?: ""

      // Without a verify link the button is made invisible, overriding the visibility chosen per
      // state above.
      if (h5Url.isEmpty()) {
        _binding.verifyBtn.invisible()
      }
    }
  }

  /**
   * 1 means single shop and 2 means multi shop. Null or any other value shows "--".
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
   * Only 1 maps to status_01. Both 2 and every other value, including null, show status_03.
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

  override val pageName: String = "shop_information_page"

  /**
   * Exists so the companion's performStop can reach super.onStop, which is not callable from
   * outside the class.
   */
  fun callSuperOnStop() {
    super.onStop()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityTracker.onCreate(this, savedInstanceState)
    // This reads vm and so creates the view model before super.onCreate.
    ObjectTracker.track(vm.hashCode())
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

  override fun onResume() {
    ActivityTracker.onResume(this)
    super.onResume()
    // The first resume does a full fetch. Later resumes call refreshShopInfo so data changed on
    // other pages appears.
    if (firstResume) {
      vm.fetchShopInfo()
    } else {
      vm.refreshShopInfo()
    }
    firstResume = false
  }

  override fun onStart() {
    ActivityTracker.onStart(this)
    super.onStart()
  }

  override fun onStop() {
    ActivityTracker.onStop(this)
    // onStop never calls super directly: performStop runs super.onStop first, then, only when the
    // transition crash optimizer has a context, forces a pre-draw pass on the decor view and
    // swallows any error it throws.
    performStop(this)
  }

  private fun copyShopCode(code: String) {
    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
    val clipData = ClipData.newPlainText("copy_shop_code", code)
    // When no clipboard service is available, nothing is copied, but the confirmation toast still
    // shows.
    if (clipboard != null) {
      ClipboardInvoker.setPrimaryClip(
          clipboard,
          clipData,
          HookExtra("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbEHB5+lNWL5EhsOwn5xR6W7s=", null)
      )
    }
    ToastUtil.showAppToast(getString(StringRes.seller_bz_ads_card_id_toast))
  }
}
