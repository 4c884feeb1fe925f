/*
 * Component API for IM login state. It offers a login flow whose Boolean? allows null besides true
 * and false, a nullable AuthInfo flow, a coroutine scope for work after IM login, and calls to
 * refresh the auth info or log in again.
 */
package com.bytedance.tts.pigeon.paas.components.api

import auth.AuthInfo
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface PigeonIMLoginStateComponentApi : IPigeonComponentApi {

    /**
     * 提供im登陆后的scope
     * */
    fun imAccountCoroutineScope(): CoroutineScope

    /**
     * 获取登录暴露给业务侧的flow
     * */
    fun pigeonLoginFlow(): StateFlow<Boolean?>

    /**
     * 获取登录的鉴权信息
     * */
    fun pigeonAuthInfoFlow(): StateFlow<AuthInfo?>

    /**
     * 刷新token
     * */
    fun refreshPigeonAuthInfo()

    /**
     * 重新登录im
     * */
    fun imReLogin()
}
