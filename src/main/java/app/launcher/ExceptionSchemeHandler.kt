package app.launcher

import android.app.Activity
import android.content.Context
import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import com.bytedance.router.RouteIntent
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor

/**
 * Handles the 'relogin' route: opens the account entry, in sign-up mode
 * when the query parameter 'signup' is "1".
 */
class ExceptionSchemeHandler : RouteInterceptor {

  /**
   * Always returns true, so the route is consumed even when the context is not an Activity and
   * nothing opens.
   */
  override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
    if (context is Activity) {
      // Posted to the main dispatcher, so the entry opens after this method has returned.
      GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
        val signUp = routeIntent?.getUri()?.getQueryParameter("signup") == "1"

        // The account entry is the login page: its register page (scene 1) for a sign-up.
        (ServiceRegistry.first<AccountService>()).openLoginPage(context, if (signUp) 1 else 2)
      }
    }
    return true
  }

  override fun canHandle(routeIntent: RouteIntent?): Boolean {
    // Matches on the authority alone; scheme and path are not checked.
    return routeIntent?.getUri()?.authority == "relogin"
  }

  companion object
}
