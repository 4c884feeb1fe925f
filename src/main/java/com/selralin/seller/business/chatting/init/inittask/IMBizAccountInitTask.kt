/*
 * When IMInitTaskABSettings reports enabled, fetches the BizAccountStateComponentApi global
 * component from the shared pigeon runtime and calls bizAccountLoginNotify on it; otherwise run
 * does nothing.
 */
package com.selralin.seller.business.chatting.init.inittask

import spark.pigeon.PigeonRuntime

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.selralin.seller.business.chatting.settings.IMInitTaskABSettings

import app.startup.BaseStartupTask
/**
 * 通知 bizAccount 已登录
 */
class IMBizAccountInitTask : BaseStartupTask() {

    override fun run() {
        if (IMInitTaskABSettings.isEnabled()) {
            PigeonRuntime.gecPigeon.requireGlobalComponent(
                BizAccountStateComponentApi::class
            ).bizAccountLoginNotify()
        }
    }
}
