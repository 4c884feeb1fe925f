package com.selralin.seller.business.chatting

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import org.robolectric.shadows.ShadowLooper
import spark.pigeon.PigeonRuntime

/**
 * After a test's sign-out: waits for the IM to stop; when a token request that the test's pages started before the
 * sign-out logs the IM in on its return (the login component does not look at the seller again), logs it out once more,
 * as the sign-out does.
 */
fun logOutLateIMLogin() {
    val client = PigeonRuntime.gecPigeon.pigeonIMClient
    val end = System.currentTimeMillis() + 10_000
    while (client.isRunning() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    if (client.isRunning()) {
        (PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class) as PigeonIMLogicComponent).imLogout()
    }
}
