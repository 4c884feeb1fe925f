/*
 * Declares the translation component contract: a settings state flow, a stream of translation
 * results keyed by string, and per-key expand states. Message submission and input-box translation
 * are marked for the main thread, and the input-box call hands back a Deferred.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api

import androidx.annotation.MainThread
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Deferred
import translation2.InputBoxTranslationModel
import translation2.SendMsgTranslateResult
import translation2.TranslationResult
import translation2.TranslationConfig as TranslationSettings

/**
 * 翻译功能相关接口
 */
interface TranslationComponentApi : IPigeonComponentApi {
    val configFlow: StateFlow<TranslationSettings>

    fun getFlow(): kotlinx.coroutines.flow.Flow<Map<String, TranslationResult>>

    /**
     * The whole map may be null, which is distinct from a key being absent from a present map.
     */
    fun getUIExpandStateFlow(): StateFlow<Map<String, Boolean>?>

    /**
     * 翻译气泡和状态控制
     */
    fun switchTranslationVisibility(messageId: String)

    /**
     * 翻译配置变化回调
     */
    fun onConfigChangedByUser()

    /**
     * 更新翻译提交数据
     */
    @MainThread
    fun submitMessages(
        messages: List<Any>,
        onlyCache: Boolean = false
    )

    /**
     * Returns a Deferred instead of suspending, so a main-thread caller can start the request now
     * and await the result later.
     */
    @MainThread
    fun fetchInputBoxTranslation(
        key: String,
        translationModel: List<InputBoxTranslationModel>
    ): Deferred<SendMsgTranslateResult>
}
