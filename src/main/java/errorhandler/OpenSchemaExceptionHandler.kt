/*
 * Handles open-schema errors by routing to the action carried on the exception. The route opens
 * from the currently tracked activity when there is one, and without an activity otherwise.
 */
package errorhandler

import app.callback.ResponseCallback
import router.RouteNavigator
import orbu.state.ExceptionType
import seller.data.AppException
import app.activity.ActivityTracker

/**
 * 业务错误：OpenSchema 处理器
 */
class OpenSchemaExceptionHandler : ResponseCallback {
    private val exceptionType = ExceptionType.EXCEPTION_TYPE_OPEN_SCHEMA

    override fun onStart() {

    }

    override fun getRequest(): ExceptionType {
        return exceptionType
    }

    override fun onError(appException: AppException) {
        // An exception without an action is ignored.
        val action = appException.action ?: return
        val activity = ActivityTracker.currentActivity()
        if (activity != null) {
            RouteNavigator.open(activity, action)
        } else {
            RouteNavigator.open(action)
        }
    }
}
