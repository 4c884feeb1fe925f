/*
 * Handles welcome-page errors by creating the popup with id "WelcomePopup" and queueing it;
 * onStart does nothing.
 */
package errorhandler

import app.callback.ResponseCallback
import com.selralin.seller.createPopupById
import com.selralin.seller.enqueuePopup
import orbu.state.ExceptionType
import seller.data.AppException

class WelcomePageExceptionHandler : ResponseCallback {
    private val exceptionType = ExceptionType.EXCEPTION_TYPE_WELCOME_PAGE

    override fun onStart() {

    }

    override fun getRequest(): ExceptionType {
        return exceptionType
    }

    override fun onError(appException: AppException) {
        // Exceptions of any other type are ignored, so only welcome-page errors enqueue the popup.
        if (appException.exceptionType != getRequest()) return

        createPopupById("WelcomePopup").enqueuePopup()
    }
}
