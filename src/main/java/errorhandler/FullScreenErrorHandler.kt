/*
 * Handles full-screen app exceptions by opening the error page route with the exception's title,
 * text, action and key. onError ignores exceptions of any other type and starts the route from the
 * current activity, or from the app context when no activity is tracked.
 */
package errorhandler

import galleryres.AnimRes
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.callback.ResponseCallback
import com.bytedance.router.SmartRouter
import orbu.state.ExceptionType
import app.registry.ServiceRegistry
import seller.data.AppException
import app.activity.ActivityTracker

class FullScreenErrorHandler : ResponseCallback {

    /**
     * onError compares each exception's type against this value and returns early when they
     * differ.
     */
    override fun getRequest(): ExceptionType = ExceptionType.EXCEPTION_TYPE_FULL_SCREEN

    override fun onStart() {}

    override fun onError(appException: AppException) {
        if (appException.exceptionType != getRequest()) return
        // Without a tracked activity, the context comes from the first app-context provider found
        // through ServiceRegistry.
        val activity = ActivityTracker.current() ?: ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        // cancelable is always false, and the page opens with the shared enter and exit
        // animations.
        SmartRouter.buildRoute(
            activity, "ttseller://error"
        ).withParam(
            "exception_title", appException.exceptionTitle
        ).withParam(
            "exception_text", appException.exceptionText
        ).withParam(
            "action_text", appException.actionText
        ).withParam(
            "action", appException.action
        ).withParam(
            "cancelable", false
        ).withParam(
            "key", appException.key
        ).withAnimation(AnimRes.ENTER, AnimRes.EXIT).open()
    }

}
