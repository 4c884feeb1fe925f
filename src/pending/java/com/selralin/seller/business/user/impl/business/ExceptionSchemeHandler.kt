/*
 * Route interceptor for links whose authority is "relogin": canHandle selects them, and
 * onInterceptRoute starts a relogin through IAccountService on the main dispatcher, passing
 * fastSignUp when the link carries signup=1.
 */
package com.selralin.seller.business.user.impl.business

import android.app.Activity
import android.content.Context
import com.bytedance.router.RouteIntent
import com.selralin.seller.business.account.service.IAccountService
import dispatchers.AppDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor

class ExceptionSchemeHandler : RouteInterceptor {

    companion object

    override fun onInterceptRoute(
        context: Context?,
        routerParameter: RouteIntent?
    ): Boolean {
        // A context that is not an Activity skips the relogin, but the method still returns true.
        if (context !is Activity) return true
        // GlobalScope keeps the relogin call independent of any screen's lifecycle. A missing uri
        // or a missing signup parameter means a normal relogin.
        GlobalScope.launch(AppDispatchers.main()) {
            val signUpRelogin = routerParameter?.getUri()?.getQueryParameter("signup") == "1"
            ServiceLocator.getService(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).relogin(context, fastSignUp = signUpRelogin)
        }
        return true
    }

    override fun canHandle(routerParameter: RouteIntent?): Boolean {
        val uri = routerParameter?.getUri()
        val isReloginScheme = uri != null && uri.authority == "relogin"
        return isReloginScheme
    }

}
