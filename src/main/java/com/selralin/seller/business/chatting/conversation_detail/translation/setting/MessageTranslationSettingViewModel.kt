/*
 * Loads and saves the message translation settings shown in a settings screen, publishing them
 * with a load status through TranslationSettingState. When translationEnabled is true, both fetch
 * and save use the shop-level customer service config; otherwise they use the conversation-level
 * config keyed by conversationId. Callers should set both fields before fetching or saving. A
 * successful remote save starts a fresh fetch with tracking on, so the analytics event reports the
 * settings as read back from the server.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.setting

import network2.ApiClientFactory
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.alvabex.lib.track.TrackParams
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import executor.ExecutorDispatchers
import analytics.events.toInt
import im.cs.data.CustomerServiceConfig
import im.cs.data.TranslateLangInfo
import im.cs.data.TranslationConfig
import im.cs.shop.serv.CustomerServiceAPI4bClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.loadstate.LoadState
import app.registry.ServiceRegistry
import network.ApiResult
import network.NetworkUtils
import tracking.TrackUtils
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.TranslationManager
import translation2.TranslationConfig as TranslationSettings
import translationstate.TranslationSettingState

class MessageTranslationSettingViewModel : AssemViewModel<TranslationSettingState>() {

    private val serviceClient: CustomerServiceAPI4bClient =
        ApiClientFactory.RetrofitBuilder.create(
            "https://${
                ServiceRegistry.first(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            CustomerServiceAPI4bClient::class.java
        )


    override fun initialState() = TranslationSettingState()

    /**
     * Picks the shop-level endpoints when true and the conversation-level ones when false; it also
     * sets the tracking category to 1 or 2.
     */
    var translationEnabled: Boolean = false
    /**
     * Set to true only after a remote save returns code 0.
     */
    var configSynced: Boolean = false
    /**
     * Read only on the conversation-level paths; the empty default is sent as is if never set.
     */
    var conversationId: String = ""

    /**
     * getAfterSet becomes the trackEvent flag, so only fetches started after a save send the
     * update event.
     */
    fun fetchTranslationConfig(getAfterSet: Boolean = false) = subscribeState {
        startFetchTranslationConfig(getAfterSet, it)
    }

    /**
     * A local update replaces only the settings and leaves loadState unchanged, with no network
     * call.
     */
    fun setTranslationConfig(translationConfig: TranslationSettings, isLocal: Boolean = false) {
        if (isLocal) {
            setStateInternal { markSaveSuccess(translationConfig, this) }
        } else subscribeState { startSaveTranslationConfig(translationConfig, it) }
    }

    private fun startFetchTranslationConfig(trackEvent: Boolean, state: TranslationSettingState) {
        // LOADING is set before the coroutine starts, so the UI shows loading even if the request
        // fails at once.
        setStateInternal { markLoading(this) }
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            try {
                val config: CustomerServiceConfig? = if (translationEnabled) {
                    val result = NetworkUtils.awaitResult(serviceClient.getCustomerServiceConfig())
                    result.data
                } else {
                    // Per-conversation settings are mapped into the shop-level config shape
                    TranslationManager.fetchChatLevelConfig(serviceClient, conversationId)
                        .first()
                        .let { it ->
                            when (it) {
                                is ApiResult.ApiError -> throw Exception()
                                is ApiResult.ApiSuccess -> {
                                    // Null response data yields a null config, which the check
                                    // below turns into the failure path.
                                    val d = it.response.data
                                    d?.let {
                                        CustomerServiceConfig(
                                            translationConfig = TranslationConfig(
                                                isOpenTranslation = d.isOpenTranslation,
                                                translationType = d.transType,
                                                translationSourceLang = d.transSourceLang,
                                                translationTargetLang = d.transTargetLang,
                                            ),
                                            sourceToTargetLangs = d.sourceToTargetLangs.mapValues { entry ->
                                                TranslateLangInfo(
                                                    targetLangs = entry.value.targetLangs,
                                                    translatedLang = entry.value.translatedLang
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                }
                // A null config from either branch throws, so it ends in the FAIL state like a
                // network error.
                config?.let { cfg ->
                    setStateInternal { buildSuccessState(cfg, trackEvent, this) }
                } ?: throw Exception(
                    "some thing wrong"
                )
            } catch (e: Exception) {
                setStateInternal { buildFailState(this) }
                // A failed read-back after a save is tracked with is_success 0; plain fetch
                // failures are not tracked.
                if (trackEvent) trackTranslationSettingUpdate(null)
            }
        }
    }

    private fun startSaveTranslationConfig(
        config: TranslationSettings, state: TranslationSettingState,
    ) {
        setStateInternal { markLoadingForSave(this) }
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            try {
                val result =
                    if (translationEnabled) {
                        // The shop-level request carries the settings converted by
                        // toTranslationConfig.
                        NetworkUtils.awaitResult(
                            serviceClient.setCustomerServiceConfig(
                                CustomerServiceAPI4bClient.SetCustomerServiceConfigRequest(
                                    translationConfig = config.toTranslationConfig()
                                )
                            )
                        )
                    } else {
                        // The conversation-level request sends the mode as its toString and the
                        // languages by their iso codes.
                        NetworkUtils.awaitResult(
                            serviceClient.setConversationTranslationConfig(
                                CustomerServiceAPI4bClient.SetConversationTranslationConfigRequest(
                                    conversationShortId = conversationId,
                                    isOpenTranslation = config.enable,
                                    translationType = config.mode.toString(),
                                    translationSourceLang = config.sourceLang.iso,
                                    translationTargetLang = config.targetLang.iso
                                )
                            )
                        )
                    }
                // Only code 0 counts as success, so a null or nonzero code sets FAIL. On success,
                // loadState stays LOADING until the refetch finishes, and that refetch sends the
                // tracking event.
                if (result.code != null && result.code == 0) {
                    fetchTranslationConfig(getAfterSet = true)
                    configSynced = true
                } else setStateInternal { markSaveFailed(this) }
            } catch (e: Exception) {
                // A thrown error is tracked as a failed update, but a nonzero result code records
                // no event.
                setStateInternal { markSaveFailedOnError(this) }
                trackTranslationSettingUpdate(null)
            }
        }
    }

    private fun markLoading(state: TranslationSettingState): TranslationSettingState {
        return state.copy(loadState = LoadState.LOADING)
    }

    private fun markLoadingForSave(state: TranslationSettingState): TranslationSettingState {
        return state.copy(loadState = LoadState.LOADING)
    }

    private fun markSaveFailed(state: TranslationSettingState): TranslationSettingState {
        return state.copy(loadState = LoadState.FAIL)
    }

    private fun markSaveFailedOnError(state: TranslationSettingState): TranslationSettingState {
        return state.copy(loadState = LoadState.FAIL)
    }

    /**
     * Only the settings change; loadState stays as it was, such as SUCCESS from an earlier fetch.
     */
    private fun markSaveSuccess(
        config: TranslationSettings,
        state: TranslationSettingState
    ): TranslationSettingState {
        return state.copy(settings = config)
    }

    private fun buildFailState(state: TranslationSettingState): TranslationSettingState {
        return state.copy(loadState = LoadState.FAIL)
    }

    private fun buildSuccessState(
        config: CustomerServiceConfig,
        trackEvent: Boolean,
        state: TranslationSettingState
    ): TranslationSettingState {
        // Server config and the language map are turned into the UI settings model before any
        // tracking, so the event reports the converted values.
        val translationSettingState =
            TranslationSettings.fromServerConfig(config.translationConfig, config.sourceToTargetLangs)
        if (trackEvent) trackTranslationSettingUpdate(translationSettingState)
        return state.copy(
            settings = translationSettingState,
            loadState = LoadState.SUCCESS
        )
    }

    private fun trackTranslationSettingUpdate(config: TranslationSettings?) {
        TrackUtils.sendEvent("rd_translation_setting_update") {
            fillTrackParams(config, this)
        }
    }

    /**
     * Each key is written even when config is null. For example, a null config with
     * translationEnabled false gives category 2, is_success 0, is_translation_on 0, and null type,
     * source_lang and target_lang.
     */
    private fun fillTrackParams(config: TranslationSettings?, params: TrackParams) {
        val sourceLang = config?.sourceLang
        val targetLang = config?.targetLang
        params.put("category", if (translationEnabled) 1 else 2)
        params.put("type", config?.mode?.toString())
        params.put("is_success", (config != null).toInt())
        params.put("is_translation_on", (config?.enable ?: false).toInt())
        params.put("source_lang", sourceLang?.iso)
        params.put("target_lang", targetLang?.iso)
    }
}
