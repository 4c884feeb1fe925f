package com.bytedance.tts.pigeon.paas.components.api

import auth.AuthInfo
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow as h0_2

interface PigeonIMLoginStateComponentApi : IPigeonComponentApi {

    /**
     * 提供im登陆后的scope
     * */
    fun imAccountCoroutineScope(): CoroutineScope

    /**
     * 获取登录暴露给业务侧的flow
     * */
    fun pigeonLoginFlow(): h0_2<Boolean?>

    /**
     * 获取登录的鉴权信息
     * */
    fun pigeonAuthInfoFlow(): h0_2<AuthInfo?>

    /**
     * 刷新token
     * */
    fun refreshPigeonAuthInfo()

    /**
     * 重新登录im
     * */
    fun imReLogin()
}
