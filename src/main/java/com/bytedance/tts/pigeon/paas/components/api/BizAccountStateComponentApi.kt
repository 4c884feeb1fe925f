/*
 * Component API that exposes the business-side account login state as a StateFlow, plus a hook to
 * signal a successful login.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.flow.StateFlow

interface BizAccountStateComponentApi : IPigeonComponentApi {

    fun bizAccountLoginFlow(): StateFlow<Boolean>

    /**
     * 通知业务方侧账号登录成功
     */
    fun bizAccountLoginNotify()
}
