/*
 * Shows a linked account's profile and creator-eligibility result, and gates a submit button
 * behind policy consent. The activity reads the auth code and tips from its launch intent, builds
 * the nav bar and name input, then subscribes to the view model. Each emission of userInfo and
 * verifyData re-renders the screen through bindUserInfo. Consent toggles, the validity result and
 * checkPassed are kept in activity fields, and every change to them is routed through
 * updateSubmitButton, which recomputes whether submission is enabled.
 */
package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import navaction.IconNavAction
import navaction.NavAction
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.text.MuxSpanBuilder
import com.bytedance.i18n.android.magellan.mux.text.MuxTextFormatter
import com.bytedance.i18n.android.magellan.mux.tools.gone
import com.bytedance.i18n.android.magellan.mux.tools.setOnDebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialVerifyMainActivityBinding
import com.bytedance.i18n.magellan.infra.event_sender.intent.attachTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.trackEvent
import com.bytedance.i18n.magellan.smartrouter.util.RouterManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.ITrackNode
import com.selralin.seller.business.linkaccount.util.LinkAccountUtils
import com.selralin.seller.business.linkaccount.view.LinkAccountValidateItem
import com.selralin.seller.business.linkaccount.view.LinkAccountValidateItemView
import com.selralin.seller.business.linkaccount.viewmodel.OfficialVerifyState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialVerifyViewModel
import com.selralin.seller.business.linkaccount.viewmodel.isCreatorAvailable

import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData
import seller.data.RichText

class OfficialVerifyActivity : AbsActivity(), IVMSubscriber, ReportablePage {
   private lateinit var binding: LinkAccountOfficialVerifyMainActivityBinding
   private lateinit var navBar: MuxNavBar.NavActions
   /**
    * Filled from the "auth_code" extra in onCreate; stays null when the extra is absent.
    */
   private var authCode: String? = null
   private var policyRead = false
   /**
    * True only after verifyData reports the creator as available; the failure branch of
    * bindUserInfo resets it to false.
    */
   private var resultValid = false
   private var policyAgreed = false
   private val viewModel: OfficialVerifyViewModel by assemViewModel()
   /**
    * Starts true, so it blocks submission only after setCheckPassed(false).
    */
   private var checkPassed = true
   private val maxLength: Int by lazy { 10 }

   override fun getPageName(): String {
      return "scan_result"
   }

   /**
    * Order matters: the binding must exist before setupViews and the subscription touch its views,
    * and the subscription comes last so the first render finds the listeners and the list layout
    * in place.
    */
   override fun onCreate(bundle: Bundle?) {
      ActivityLifecycleHook.onCreate(this, bundle)
      super.onCreate(bundle)
      binding = LinkAccountOfficialVerifyMainActivityBinding.inflate(layoutInflater)
      setContentView(binding.root)
      readAuthCode()
      setupViews()
      subscribeViewModel()
   }

   override fun onStart() {
      ActivityLifecycleHook.onStart(this)
      super.onStart()
   }

   override fun onResume() {
      ActivityLifecycleHook.onResume(this)
      super.onResume()
   }

   override fun onPause() {
      ActivityLifecycleHook.onPause(this)
      super.onPause()
   }

   override fun onStop() {
      ActivityLifecycleHook.onStop(this)
      // super.onStop is reached through this wrapper, not called directly, before the pre-draw
      // flush below.
      callSuperOnStop()
      // Flush pending pre-draw listeners so a pending enter transition cannot crash after stop
      if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
         try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
         } catch (e: Throwable) {
         }
      }
   }

   override fun onDestroy() {
      ActivityLifecycleHook.onDestroy(this)
      super.onDestroy()
   }

   private fun readAuthCode() {
      authCode = intent.getStringExtra("auth_code")
   }

   /**
    * Back icon simply finishes the activity; there is no confirmation.
    */
   private fun setupViews() {
      navBar = MuxNavBar.NavActions()
         .startActions(arrayOf<NavAction>(
            IconNavAction()
               .icon(LinkAccountResources.drawable.ic_nav_back)
               .enabled(true)
               .onClick { finish() }))
      binding.titleBar.setNavActions(navBar)
      val inputField = binding.nameInput
      inputField.enableErrorTips()
      inputField.setErrorTipsFront(61)
      inputField.setErrorTipsColorRes(LinkAccountResources.color.error_tips)
      // Collapse whitespace runs and cap the text at maxLength
      inputField.onTextChanged { editable: Editable? ->
         val text = editable?.toString() ?: ""
         var normalized = Regex("\\s+").replace(text, " ")
         if (normalized.length > maxLength) {
            normalized = normalized.substring(0, normalized.length.coerceAtMost(maxLength))
         }

         if (editable == null || normalized.length != editable.length) {
            inputField.editText.setText(normalized)
            inputField.editText.setSelection(normalized.length)
         }
      }
      // Returning "" drops the whole inserted chunk when LinkAccountUtils flags it; returning null
      // accepts the input unchanged.
      inputField.editText.filters = arrayOf(InputFilter { charSequence, _, _, _, _, _ ->
         if (LinkAccountUtils.isIllegalInput(charSequence)) "" else null
      })
      // Falls back to an empty list when the launch intent carries no tips.
      binding.tingKnowTip.setTips(intent.getParcelableArrayListExtra<RichText>("ting_know_tips") ?: emptyList())
      binding.validateList.layoutManager = LinearLayoutManager(binding.root.context)
      binding.validateList.registerCell(LinkAccountValidateItemView::class.java)
   }

   private fun subscribeViewModel() {
      selectSubscribe(viewModel, OfficialVerifyState::userInfo, OfficialVerifyState::verifyData) { info, data ->
         bindUserInfo(info, data)
      }
   }

   /**
    * Every optional section is first set to GONE (8), so a new emission never leaves stale error
    * or result views behind. With null info nothing further is shown; with info but null data only
    * the profile fields are filled and no policy or submit wiring happens.
    */
   private fun bindUserInfo(info: TTUserInfo?, data: VerifyCreatorAvailabilityData?) {
      binding.ttInfoLayout.placeholder.setVisibility(8)
      binding.validateList.setVisibility(8)
      binding.nameErrorLayout.setVisibility(8)
      binding.resultLayout.setVisibility(8)
      if (info != null) {
         val infoLayout = binding.ttInfoLayout
         val undefinedText = binding.root.context.getString(LinkAccountResources.string.setting_undefined)
         // Any empty or null profile field is shown as the shared "undefined" string, not as blank
         // text.
         infoLayout.nicknameText.text = if (!TextUtils.isEmpty(info.nickname)) info.nickname else undefinedText
         infoLayout.usernameText.text = if (!TextUtils.isEmpty(info.username)) info.username else undefinedText
         infoLayout.regionText.text = if (!TextUtils.isEmpty(info.region)) info.region else undefinedText
         infoLayout.accountTypeText.text = if (!TextUtils.isEmpty(info.accountType)) info.accountType else undefinedText
         if (data != null) {
            if (isCreatorAvailable(data)) {
               // A null nameMatched is treated like false, so the mismatch warning appears unless
               // the match is explicitly true.
               if (data.nameMatched != true) {
                  val detailsText = resources.getString(LinkAccountResources.string.common_btn_view_details)
                  val detailsSpan = MuxSpanBuilder()
                     .text(detailsText)
                     .color(LinkAccountResources.color.link)
                     .font(62)
                     .build(binding.root.context) as SpannableStringBuilder
                  val errorText = SpannableStringBuilder(resources.getString(LinkAccountResources.string.name_error_tip))
                  errorText.append(" ").append(detailsSpan)
                  binding.nameErrorTip.setErrorText(errorText)
                  // Tapping the mismatch warning opens the same agreementUrl as the policy link
                  // below; the 300 ms debounce swallows repeated taps.
                  binding.nameErrorTip.setOnDebounceClickListener(300L) { view ->
                     RouterManager.open(view.context, LinkAccountUtils.agreementUrl())
                  }
                  binding.nameErrorLayout.setVisibility(0)
                  binding.resultLayout.setVisibility(0)
                  trackEvent(this, "module") { }
               }

               // Set for an available creator even when the name mismatches, so the warning alone
               // does not disable submission.
               resultValid = true
            } else {
               // Each entry in checkResults becomes one row in the validation list, replacing
               // whatever rows were shown before.
               val items = ArrayList<LinkAccountValidateItem>()
               for (msg in data.checkResults) {
                  items.add(LinkAccountValidateItem(msg))
               }

               binding.validateList.state.replaceAll(items)
               binding.validateList.setVisibility(0)
               binding.resultLayout.setVisibility(0)
               resultValid = false
            }

            // Icons are redrawn from the stored fields, so consent already given survives a
            // re-render.
            setPolicyIcon(binding.policyIcon, policyRead)
            setPolicyIcon(binding.policyIcon2, policyAgreed)
            updateSubmitButton()
            val agreementSpan = MuxSpanBuilder()
               .textRes(LinkAccountResources.string.agreement_link)
               .font(61)
               .onClick { RouterManager.open(this@OfficialVerifyActivity, LinkAccountUtils.agreementUrl()) }
               .color(LinkAccountResources.color.link)
               .build(this) as SpannableStringBuilder
            val signTip = getString(LinkAccountResources.string.agreement_sign_tip_app)
            binding.policyText.text = MuxTextFormatter.format(signTip, agreementSpan)
            binding.policyText.movementMethod = MuxLinkMovementMethod
            // The row and its text share one toggle, so tapping either flips policyRead once.
            // Listeners are re-set on each emission, replacing earlier ones rather than stacking.
            val onPolicyClick: () -> Unit = {
               policyRead = !policyRead
               setPolicyIcon(binding.policyIcon, policyRead)
               updateSubmitButton()
            }
            binding.policyView.setOnDebounceClickListener(300L) { onPolicyClick() }
            binding.policyText.setOnDebounceClickListener(300L) { onPolicyClick() }
            // The second policy row is shown only for non-empty extraPolicy text;
            // updateSubmitButton applies the same test, so a hidden row never blocks submission.
            val hasExtraPolicy = info.extraPolicy?.text?.isNotEmpty() == true

            if (hasExtraPolicy) {
               binding.policyView2.show()
               binding.policyText2.text = info.extraPolicy?.text ?: ""
               binding.policyView2.setOnDebounceClickListener(300L) {
                  policyAgreed = !policyAgreed
                  setPolicyIcon(binding.policyIcon2, policyAgreed)
                  updateSubmitButton()
               }
            } else {
               binding.policyView2.gone()
            }
         }
      }
   }

   /**
    * Only the selected flag of the icon changes; checked and unchecked use the same view.
    */
   private fun setPolicyIcon(view: MuxIconView, checked: Boolean) {
      view.setMuxIcon(muxIcon { selected = checked })
   }

   private fun setCheckPassed(checkPassed: Boolean) {
      this.checkPassed = checkPassed
      updateSubmitButton()
   }

   /**
    * Reads userInfo from the current view-model state rather than the value last passed to
    * bindUserInfo. Example: policyRead, resultValid and checkPassed all true with no extra policy
    * gives an enabled button even while policyAgreed is false; if the extra policy is present,
    * policyAgreed must also be true.
    */
   private fun updateSubmitButton() {
      val info = viewModel.state.userInfo
      val hasExtraPolicy = info?.extraPolicy?.text?.isNotEmpty() == true
      // The second agreement only has to be accepted when it is shown
      val extraPolicyAgreed = if (hasExtraPolicy) policyAgreed else true
      binding.submitButton.isEnabled = policyRead && resultValid && checkPassed && extraPolicyAgreed
   }

   fun callSuperOnStop() {
      super.onStop()
   }

   companion object {
      /**
       * Packs every argument into the intent; only the auth code and tips are read by this
       * activity's own code, through the same extra keys.
       */
      fun launch(
         context: Context,
         auhCode: String,
         tips: List<RichText>,
         ttUserInfo: TTUserInfo,
         verifyData: VerifyCreatorAvailabilityData
      ) {
         val intent = Intent(context, OfficialVerifyActivity::class.java)
         intent.putExtra("auth_code", auhCode)
         intent.putParcelableArrayListExtra("ting_know_tips", ArrayList(tips))
         intent.putExtra("ttuser_info", ttUserInfo as Parcelable)
         intent.putExtra("verify_data", verifyData as Parcelable)
         // Tracking is attached only when the launching context is an ITrackNode; other contexts
         // start the activity without it.
         val trackNode = context as? ITrackNode
         if (trackNode != null) {
            attachTrackNode(intent, trackNode)
         }

         context.startActivity(intent)
      }
   }
}
