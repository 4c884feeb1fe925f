/*
 * A suspend action that collects the Pigeon IM login state flow with a LoginStateCollector, which
 * waits for login and then makes sure the conversation is loaded before calling onReady.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import android.content.Intent
import com.bytedance.tts.pigeon.container.PigeonContainers
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.selralin.seller.business.chatting.pigeon.PigeonHost
import kotlinx.coroutines.CoroutineScope

internal class EnsureLoginAnConvNotNull(
    private val intent: Intent?,
    private val viewModel: ConversationDetailViewModelV2,
    private val onReady: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Defaults to true both when the intent is null and when the extra is missing.
        val needExpiredToast = intent?.getBooleanExtra("need_expired_toast", true) ?: true

        // If no login state component is found for the current host, nothing is collected and this
        // action never calls onReady. Otherwise collect suspends for as long as the flow keeps
        // emitting.
        PigeonContainers.findComponent<PigeonIMLoginStateComponentApi>(
            PigeonHost.current(),
            PigeonIMLoginStateComponentApi::class
        )?.pigeonLoginFlow()
            ?.collect(
                LoginStateCollector(
                    viewModel = viewModel,
                    needExpiredToast = needExpiredToast,
                    onReady = onReady,
                )
            )
    }
}
