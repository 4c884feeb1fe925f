package app.agreement

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import app.imconfig.IMConfigModel
import app.res.StringResources
/**
 * Stateless holder of lookups for the agreement and login screens. Every method turns one entry of
 * ResourceIds into text through whichever Context it resolves, so the result follows that
 * context's resources and configuration.
 */
object AgreementTextProvider {

    // Resolved on every access; only used when the caller passes no context.
    private val appContextProvider: AppContextProvider
        get() = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")

    /**
     * This context has no default value, so callers must pass it, even as null. When it is null,
     * the text comes from the provider's context instead, and any configuration set only on the
     * caller's context is not applied.
     */
    fun getPageTitleText(context: Context?): CharSequence {
        // Context.getString returns a plain String, so any styling in the resource is lost here.
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.pageTitleText)
    }

    fun getFailureText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.failureText)
    }

    fun getCloseText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.closeText)
    }

    fun getApproveText(context: Context?): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.approveText)
    }

    fun getRemindLaterText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.remindLaterText)
    }

    /**
     * The count Int is handed to the formatter unconverted, so how it is rendered, such as digits
     * or locale grouping, is decided there and not here.
     */
    fun getViewDetailsText(context: Context? = null, count: Int): CharSequence {
        // The raw template is read first and substituted second. Putting the count in before the
        // lookup would leave nothing to fill.
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.viewDetailsText)
        return SpannableFormatter.formatWithSpans(template, count)
    }

    fun getChangePhoneText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.changePhoneText)
    }

    fun getChangeAccountText(context: Context?): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.changeAccountText)
    }

    fun getContinueText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.continueText)
    }

    fun getCancelText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.cancelText)
    }

    fun getContinueToOneClickLoginText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.continueToOneClickLoginText)
    }

    /**
     * Same shape as getViewDetailsText: an Int count goes through formatWithSpans into a
     * positional template.
     */
    fun getLoginWithOtherMethodsText(context: Context? = null, count: Int): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.loginWithOtherMethodsText)
        return SpannableFormatter.formatWithSpans(template, count)
    }

    fun getContinueWithOtherMethodsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.continueWithOtherMethodsText)
    }

    fun getOldPhoneNumberWarning(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.oldPhoneNumberWarning)
    }

    fun getSpecialAgeLimitWarning(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.specialAgeLimitWarning)
    }

    fun getContinueWithVerificationCodeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.continueWithVerificationCodeText)
    }

    fun getSubtitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.subtitleText)
    }

    /**
     * This takes a CharSequence instead of an Int, so the caller controls the exact text
     * substituted, including any spans it already carries.
     */
    fun formatNumberResultText(context: Context? = null, numberText: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.numberResultText)
        return SpannableFormatter.formatWithSpans(template, numberText)
    }

    fun getProgressPageTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.progressPageTitleText)
    }

    /**
     * Named form: the value is keyed by name rather than position, so the template's order of
     * placeholders does not matter to callers.
     */
    fun getProgressText(context: Context?, progress: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.progressText)
        // Each key is passed exactly as written and must match the name this template uses.
        // Renaming a key here without changing the resource changes what gets substituted.
        val args = mutableMapOf<String, CharSequence>().apply {
            put("progress", progress)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getProgressTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.progressTitleText)
    }

    fun getHintText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.hintText)
    }

    fun getCreateText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.createText)
    }

    /**
     * Same named form, with a single "amount" key.
     */
    fun getCreateAccountDescriptionText(context: Context?, amount: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.createAccountDescriptionText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("amount", amount)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getOneClickLoginPageTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.oneClickLoginPageTitleText)
    }

    fun getChangeVerificationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.changeVerificationText)
    }

    fun getLoginWithExistingAccountText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.loginWithExistingAccountText)
    }

    fun getVerificationPageTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationPageTitleText)
    }

    fun getVerificationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationText)
    }

    fun getChangeLoginMethodText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.changeLoginMethodText)
    }

    fun getCloseUnderageAreaText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.closeUnderageAreaText)
    }

    fun getSelectAgeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.selectAgeText)
    }

    fun getAgeSelectAreaText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.ageSelectAreaText)
    }

    fun getAgeSelectText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.ageSelectText)
    }

    fun getAgeSelectTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.ageSelectTitleText)
    }

    fun getSelectUnderageText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.selectUnderageText)
    }

    fun getContinueAnywayText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.continueAnywayText)
    }

    fun getInputSpecialAgeLimitText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.inputSpecialAgeLimitText)
    }

    fun getTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.titleText)
    }

    fun getDescriptionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.descriptionText)
    }

    fun getUnderageText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.underageText)
    }

    fun getExitText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.exitText)
    }

    fun getInputNumberText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.inputNumberText)
    }

    /**
     * Same named form, with a single "credential" key.
     */
    fun getInputSpecialAgeLimitInfoText(context: Context?, credential: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.inputSpecialAgeLimitInfoText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("credential", credential)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getSignUpText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.signUpText)
    }

    fun getScaningStripeAccountText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.scaningStripeAccountText)
    }

    fun getCloseAccountCenterText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.closeAccountCenterText)
    }

    fun getAccountCenterText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.accountCenterText)
    }

    /**
     * Two named values. The parameter names double as map keys, so their underscores stay as
     * written.
     */
    fun getAccountBilted(context: Context?, stripe_account: CharSequence, stripe_privacy: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.accountBilted)
        val args = mutableMapOf<String, CharSequence>().apply {
            // The order of put calls does not affect the result, because entries are matched by
            // key and not by position.
            put("stripe_account", stripe_account)
            put("stripe_privacy", stripe_privacy)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    /**
     * Same two-key named form, with system1 and system2.
     */
    fun formatSystemsText(context: Context?, system1: CharSequence, system2: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.systemsText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("system1", system1)
            put("system2", system2)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    /**
     * Same single-key named form, with "link".
     */
    fun formatLinkText(context: Context?, link: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.linkText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("link", link)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    /**
     * The code pages' description: where the code was sent, with the phone or email as the caller
     * styled it in the "credential" key.
     */
    fun formatCredentialText(context: Context?, credential: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.credentialText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("credential", credential)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getLabelText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.labelText)
    }

    fun getOpenSystemSettingText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.openSystemSettingText)
    }

    fun getRefreshStripeAccountText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.refreshStripeAccountText)
    }

    fun getOpenCameraText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.openCameraText)
    }

    fun getAlbumImportText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.albumImportText)
    }

    fun getRetakePhotoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.retakePhotoText)
    }

    fun getRetryText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.retryText)
    }

    fun getScaningText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.scaningText)
    }

    fun getAuthorizationPurposeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.authorizationPurposeText)
    }

    fun getDetailsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.detailsText)
    }

    fun getAuthorizationProtectionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.authorizationProtectionText)
    }

    fun getTakePhotoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.takePhotoText)
    }

    fun getUploadText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.uploadText)
    }

    fun getCameraAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.cameraAuthorizationText)
    }

    fun getStorageAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.storageAuthorizationText)
    }

    fun getInputCodeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.inputCodeText)
    }

    fun getConfirmText(context: Context?): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.confirmText)
    }

    fun getLoginSuccessText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.loginSuccessText)
    }

    fun getPhoneNumberInputText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.phoneNumberInputText)
    }

    fun getNextText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.nextText)
    }

    fun getTakePhotoAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.takePhotoAuthorizationText)
    }

    fun getPhotoAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.photoAuthorizationText)
    }

    fun getIdText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.idText)
    }

    fun getPromptText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.promptText)
    }

    fun getUploadPhotoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.uploadPhotoText)
    }

    fun getVerificationSuccessText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationSuccessText)
    }

    fun getUpdateSuccessText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.updateSuccessText)
    }

    fun getCameraAuthorizationInfoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.cameraAuthorizationInfoText)
    }

    fun getRetryInputNumberText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.retryInputNumberText)
    }

    fun getNoticeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.noticeText)
    }

    fun getIKnowText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.iKnowText)
    }

    fun getUpdateAccountText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.updateAccountText)
    }

    /**
     * Four named values go into one template. Each key is a distinct entry, so passing the same
     * text for two parameters still fills both placeholders.
     */
    fun getAgree2TTSAffiliateProgramTermsText(context: Context?, tts_tos: CharSequence, tt4b_tos: CharSequence, tts_pp: CharSequence, affi_program: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.agree2TTSAffiliateProgramTermsText)
        val args = mutableMapOf<String, CharSequence>().apply {
            // These keys follow the parameter names one for one. A mistyped key would leave its
            // placeholder unfilled and add an entry the template never reads.
            put("tts_tos", tts_tos)
            put("tt4b_tos", tt4b_tos)
            put("tts_pp", tts_pp)
            put("affi_program", affi_program)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getOpenCameraAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.openCameraAuthorizationText)
    }

    /**
     * Int form, like getViewDetailsText. The number is passed through unchanged, so zero or a
     * negative value reaches the template as is.
     */
    fun formatGoldCoinTitle(context: Context? = null, goldCoinNumber: Int): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.goldCoinTitle)
        return SpannableFormatter.formatWithSpans(template, goldCoinNumber)
    }

    fun getInputCodeDescriptionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.inputCodeDescriptionText)
    }

    /**
     * Both values are CharSequence, so callers format num1 and num2 themselves before passing them
     * in.
     */
    fun getPopupTitleText(context: Context?, num1: CharSequence, num2: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.popupTitleText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("num1", num1)
            put("num2", num2)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getSendText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.sendText)
    }

    fun getUnMatchNicknameText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.unMatchNicknameText)
    }

    fun getUnMatchNicknameDescriptionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.unMatchNicknameDescriptionText)
    }

    fun getCreateNickNameText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.createNickNameText)
    }

    fun getInputNicknameText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.inputNicknameText)
    }

    fun getNicknameText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.nicknameText)
    }

    fun getMayBeText(context: Context?): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.mayBeText)
    }

    fun getMayBeNicknameText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.mayBeNicknameText)
    }

    fun getPopupInputCodeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.popupInputCodeText)
    }

    fun getPopupBackText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.popupBackText)
    }

    /**
     * This is the three-key subset of the affiliate variant at the top of the file, and it uses
     * the same key names, so keep the keys in step across the agreement templates.
     */
    fun getAgree2TTSTermsText(context: Context?, tts_tos: CharSequence, tt4b_tos: CharSequence, tts_pp: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.agree2TTSTermsText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("tts_tos", tts_tos)
            put("tt4b_tos", tt4b_tos)
            put("tts_pp", tts_pp)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getTTSProductText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.ttsProductText)
    }

    /**
     * A single named value under "affiliate_tos".
     */
    fun getAgree2TTSAffiliateTermsText(context: Context?, affiliate_tos: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.agree2TTSAffiliateTermsText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("affiliate_tos", affiliate_tos)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getReviewingText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.reviewingText)
    }

    fun getSupportedLangText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.supportedLangText)
    }

    fun getTipsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.tipsText)
    }

    /**
     * Five named values, three of them shared by name with the other agreement templates.
     * "business" and "ads" are used only here.
     */
    fun getAgree2CommercialTermsText(context: Context?, tts_tos: CharSequence, tt4b_tos: CharSequence, business: CharSequence, ads: CharSequence, tts_pp: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.agree2CommercialTermsText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("tts_tos", tts_tos)
            put("tt4b_tos", tt4b_tos)
            put("business", business)
            put("ads", ads)
            put("tts_pp", tts_pp)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getCommercialProductText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.commercialProductText)
    }

    /**
     * The email text is substituted as given, so any trimming or masking has to happen before this
     * call.
     */
    fun getCopiedText(context: Context?, email: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.copiedText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("email", email)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getOpenSystemAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.openSystemAuthorizationText)
    }

    fun getStorageAuthorizationInfoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.storageAuthorizationInfoText)
    }

    fun getOpenPhotoText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.openPhotoText)
    }

    /**
     * Int form, following the same rules as getViewDetailsText.
     */
    fun getVerificationAutoText(context: Context?, count: Int): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationAutoText)
        return SpannableFormatter.formatWithSpans(template, count)
    }

    /**
     * Unlike the other count helpers, this takes the seconds as a CharSequence in positional form,
     * so the caller decides how they are written.
     */
    fun getVerificationDescText(context: Context? = null, seconds: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationDescText)
        return SpannableFormatter.formatWithSpans(template, seconds)
    }

    /**
     * Int form, following the same rules as getViewDetailsText.
     */
    fun getLoginWrongText(context: Context?, count: Int): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.loginWrongText)
        return SpannableFormatter.formatWithSpans(template, count)
    }

    fun getNotReceiveText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.notReceiveText)
    }

    fun getNotAccountText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.notAccountText)
    }

    fun getAcceptIncomingCallText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.acceptIncomingCallText)
    }

    fun getVerificationWarningText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.verificationWarningText)
    }

    fun getVerifyCodeToText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.verifyCodeToText)
    }

    fun getLoginText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.loginText)
    }

    fun getEmailInputText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.emailInputText)
    }

    fun getAgree2CommercialAdsTermsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.agree2CommercialAdsTermsText)
    }

    fun getMessageText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.messageText)
    }

    /**
     * Named form with "number", kept apart from the positional count helpers. The template has to
     * use the named placeholder for this value to appear.
     */
    fun getAndroidText(context: Context? = null, number: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.androidText)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("number", number)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getSettingText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.settingText)
    }

    fun getCaptionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.captionText)
    }

    fun getHeaderText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.headerText)
    }

    fun getFooterText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.footerText)
    }

    fun getPermissoinSetDescText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.permissoinSetDescText)
    }

    fun getPermissionText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.permissionText)
    }

    fun getAccountAuthorizationText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.accountAuthorizationText)
    }

    fun getAlertText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.alertText)
    }

    fun getAuthorizeToText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.authorizeToText)
    }

    /**
     * Takes only a context and returns the resource text unformatted. There is no value to
     * substitute here.
     */
    fun formatPhoneNumberText(context: Context?): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.phoneNumberText)
    }

    /**
     * Positional form with a CharSequence argument, so spans the caller has already applied to
     * termsText are handed to the formatter.
     */
    fun formatTermsText(context: Context? = null, termsText: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.termsText)
        return SpannableFormatter.formatWithSpans(template, termsText)
    }

    /**
     * Named form with "number". It uses the same key as getAndroidText but resolves a different
     * template.
     */
    fun formatCountDown(context: Context?, number: CharSequence): CharSequence {
        // The template is fetched on every call, so a countdown that updates each second repeats
        // this lookup and the provider resolution when no context is given.
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.countDown)
        val args = mutableMapOf<String, CharSequence>().apply {
            put("number", number)
        }
        return SpannableFormatter.formatWithNamedSpans(template, args)
    }

    fun getBannerText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.bannerText)
    }

    fun getDialogTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogTitleText)
    }

    fun getDialogMessageText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogMessageText)
    }

    /** The link that shows a shortened caption whole. */
    fun moreText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.moreText)
    }

    /** The tip that a template's player shows over its video. */
    fun getSupportText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.supportText)
    }

    fun emptyText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.emptyText)
    }

    /** Named form with "text": the heading of a list about that text (a hashtag's creators). */
    fun formatText(context: Context? = null, text: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.creatorListText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("text" to text))
    }

    fun followersLabel(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.followersLabel)
    }

    fun likesLabel(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.likesLabel)
    }

    /** Named form with "text": the heading of the videos about that text (a hashtag's related videos). */
    fun formatHashtagText(text: CharSequence, context: Context? = null): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.hashtagText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("text" to text))
    }

    fun formatOverlayContent(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.overlayContent)
    }

    fun formatOverlaySubContent(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.overlaySubContent)
    }

    fun formatNavTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.navTitle)
    }

    fun formatAudienceAgeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.audienceAgeText)
    }

    fun formatAudienceInterestText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.audienceInterestText)
    }

    fun formatAudienceInterestSubText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.audienceInterestSubText)
    }

    fun songDetailTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.songDetailTitle)
    }

    fun relatedVideosTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.relatedVideosTitle)
    }

    /** The song page's note on its audience-interest chart. */
    fun audienceInterestInfo(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.songAudienceInterestInfo)
    }

    /** The video center's page title. */
    fun text(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.videoCenterTitle)
    }

    /** The videos tab: its name, title and description. */
    fun formatTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.videosTabTitle)
    }

    fun formatSubtitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.videosTitle)
    }

    fun formatFooter(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.videosDescription)
    }

    /** The hashtags tab: its name, title and description. */
    fun hashtagsTabTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.hashtagsTabTitle)
    }

    fun hashtagsTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.hashtagsTitle)
    }

    fun hashtagsDescription(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.hashtagsDescription)
    }

    /** The hashtags tab's empty list. */
    fun noHashtagText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.noHashtagText)
    }

    /** The video center's filter entry and its sheet's title. */
    fun filterText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.filterText)
    }

    /** The category picker's first crumb: the top of the category tree. */
    fun rootBreadcrumbText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.rootBreadcrumbText)
    }

    /** The category pickers' title. */
    fun sheetTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.sheetTitle)
    }

    /** A hashtag row's label for a hashtag new to the rank list. */
    fun newOnBoardLabel(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.newOnBoardLabel)
    }

    /** The songs tab: its name, title and description. */
    fun songsTabTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.songsTabTitle)
    }

    fun songsTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.songsTitle)
    }

    fun songsDescription(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.songsDescription)
    }

    /** The address suggestion page's label of the address the seller entered. */
    fun formatSellerAddressText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.addressEnteredText)
    }

    /** The address suggestion page's label of the address suggested instead. */
    fun formatSellerPhoneText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.addressSuggestedText)
    }

    fun formatPickupAddressText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.pickupAddressText)
    }

    fun formatReturnAddressText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.returnAddressText)
    }

    fun formatPickupReturnAddressText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.pickupReturnAddressText)
    }

    /** The address tips sheets' title: PO boxes are not accepted as an address. */
    fun poBoxTipsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.poBoxTipsText)
    }

    fun poBoxTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.poBoxTitleText)
    }

    fun tipsTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.tipsTitleText)
    }

    /** The shop closure pages' title. */
    fun formatDefaultText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.defaultText)
    }

    /** The shop closure's public period popup: its title, texts, button and the text once turned on. */
    fun publicPeriodTitleText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.publicPeriodTitleText)
    }

    fun publicPeriodIntroText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.publicPeriodIntroText)
    }

    fun publicPeriodDurationText(context: Context? = null, days: Int): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.publicPeriodDurationText, days)
    }

    fun publicPeriodHintText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.publicPeriodHintText)
    }

    fun turnOnButtonText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.turnOnButtonText)
    }

    fun turnOnSuccessText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.turnOnSuccessText)
    }
    /** The saved-reply pages' texts for the server's refusals (codes 4511200x) and the group count. */
    fun formatTosText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyTosText)
    }

    fun formatAdsText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyAdsText)
    }

    fun formatPolicyText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyPolicyText)
    }

    fun nameDuplicatedText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyNameDuplicatedText)
    }

    fun formatGenericText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyGenericText)
    }

    /** Named form with "number": the most groups a shop may have. */
    fun groupLimitText(context: Context?, number: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyGroupLimitText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("number" to number))
    }

    /** Named form with "number": the most characters a field takes. */
    fun formatPhoneNumberText(context: Context?, number: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyMaxLengthText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("number" to number))
    }

    /** Named form with "count" and "limit": how many groups there are of the most allowed. */
    fun groupCountText(context: Context?, count: Int, limit: Int): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.savedReplyGroupCountText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("count" to count.toString(), "limit" to limit.toString()))
    }

    /** The shop closure's shop details: their labels, and the business types. */
    fun businessTypeTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.businessTypeTitle)
    }

    fun shopNameTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.shopNameTitle)
    }

    fun shopRegionTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.shopRegionTitle)
    }

    fun sellerIdTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.sellerIdTitle)
    }

    fun enterpriseTypeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.enterpriseTypeText)
    }

    fun individualTypeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.individualTypeText)
    }

    /** The shop closure's reason sheet title. */
    fun getAgreementText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.agreementText)
    }

    /** The shop closure's criteria: the tag of each status. */
    fun statusUnhandledText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.statusUnhandledText)
    }

    fun statusProcessingText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.statusProcessingText)
    }

    fun statusCompletedText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.statusCompletedText)
    }

    /** The shop closure's cancel control, its dialog and its results. */
    fun getCancelButtonText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelButtonText)
    }

    fun getCancelPrefix(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelPrefix)
    }

    fun getCancelLink(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelLink)
    }

    fun getCancelSuccessText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelSuccessText)
    }

    fun getCancelTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelTitle)
    }

    fun getCancelContent(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelContent)
    }

    fun getCancelPositive(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelPositive)
    }

    fun getCancelNegative(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelNegative)
    }

    fun getCancelFailedText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getCancelFailedText)
    }

    /** The shop closure's finished page. */
    fun getPlaceholderText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getPlaceholderText)
    }

    fun getFooterNote(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getFooterNote)
    }

    fun getLinkLabel(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.getLinkLabel)
    }

    /** Named form with "dateStamp": the day the shop was closed. */
    fun formatDeletionDate(context: Context? = null, dateStamp: CharSequence): CharSequence {
        val template = (context ?: appContextProvider.getContext()).getString(ResourceIds.deletionDateText)
        return SpannableFormatter.formatWithNamedSpans(template, mapOf("dateStamp" to dateStamp))
    }

    /** The shop closure's sign dialog. */
    fun dialogTitle(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogTitle)
    }

    fun dialogContent(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogContent)
    }

    fun dialogPositiveText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogPositiveText)
    }

    fun dialogNegativeText(context: Context? = null): CharSequence {
        return (context ?: appContextProvider.getContext()).getString(ResourceIds.dialogNegativeText)
    }

    /** The chat search page's compliance line: how many days back the search reaches. */
    fun buildText(context: Context, config: IMConfigModel): CharSequence =
        context.getString(StringResources.searchCompliance, config.searchDays)
}
