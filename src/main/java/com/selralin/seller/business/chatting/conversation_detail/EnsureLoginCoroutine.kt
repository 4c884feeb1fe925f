/*
 * Reads from the launching intent whether an expired-conversation toast is wanted, then finds the
 * IM login-state component and collects its login flow with a LoginStateCollector, which finishes
 * conversation setup and runs the callback.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.content.Intent
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import kotlinx.coroutines.CoroutineScope
import pigeon.switchflow.PigeonHolder

internal class EnsureLoginCoroutine(
    private val intent: Intent?,
    private val model: ConversationDetailViewModel,
    private val function: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Defaults to true both when the intent is null and when the extra is absent.
        val needExpiredToast = intent?.getBooleanExtra("need_expired_toast", true) ?: true
        val api = PigeonHolder.getPigeon().findComponentApi(PigeonIMLoginStateComponentApi::class)
        // With no component or no flow, nothing is collected and the callback is not run from
        // here.
        if (api != null) {
            api.pigeonLoginFlow()?.collect(LoginStateCollector(model, needExpiredToast, function))
        }
    }
}
