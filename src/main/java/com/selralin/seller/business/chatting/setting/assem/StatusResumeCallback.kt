package com.selralin.seller.business.chatting.setting.assem

import kotlinx.coroutines.CancellableContinuation
import app.state3.LoadStatus as ChatbotStatus

// Resumes the waiting coroutine with the status it receives.
internal class StatusResumeCallback(
    private val continuation: CancellableContinuation<ChatbotStatus>
) : (ChatbotStatus) -> Unit {
    override fun invoke(status: ChatbotStatus) {
        // resumeWith may be called only once on a continuation, so this callback must fire once
        // per wait.
        continuation.resumeWith(Result.success(status))
    }
}
