/*
 * Calls the chain and, when it fails with a RequestException, resolves captcha, validation or
 * confirmation errors through the manager's ValidationHandler, then retries with the same args.
 * Each handler request blocks the calling thread until its callback's latch is released. Answers
 * are stored in args (captcha key and image, confirmation) or set as manager credentials before
 * the next attempt. An error that cannot be resolved is rethrown, and running out of attempts
 * throws RequestError.
 */
package validation2

import api.RequestManager
import api.ValidationHandler
import app.net.error.RequestError
import app.net.error.RequestException
import java.util.concurrent.CountDownLatch

class ValidationRetrier<T>(
    manager: RequestManager,
    retryLimit: Int,
    private val chain: CacheEvictor<T>
) : BaseRetrier<T>(manager, retryLimit) {

    private fun dispatchError(ex: RequestException, args: RequestArgs) {
        when {
            ex.isCaptchaError() -> handleCaptchaError(ex, args)
            ex.isValidationError() -> handleValidationError(ex)
            ex.isConfirmError() -> handleConfirmError(ex, args)
            // Other errors go to the handler's general dispatch and are then retried as well.
            manager.validationHandler != null -> manager.validationHandler!!.dispatch(ex, manager)
            else -> throw ex
        }
    }

    private fun handleConfirmError(ex: RequestException, args: RequestArgs) {
        val result = requestHandler(ex.confirmText, manager.validationHandler, ValidationHandler::handleConfirm)
        // Any value other than null or false is stored as the confirmation.
        if (result == null || result == false) {
            throw ex
        }

        args.confirmed = result
    }

    private fun handleValidationError(ex: RequestException) {
        applyCredentials(
            requestHandler(ex.validationExtra, manager.validationHandler, ValidationHandler::handleValidation),
            ex
        )
    }

    private fun handleCaptchaError(ex: RequestException, args: RequestArgs) {
        val result = requestHandler(ex.captchaSid, manager.validationHandler, ValidationHandler::handleCaptcha)
        // Null means no answer or no handler, which ends the call with the original error.
        if (result == null) {
            throw ex
        } else {
            args.captchaImg = ex.captchaImg
            args.captchaKey = result
        }
    }

    override fun call(args: RequestArgs): T {
        // The range is inclusive, so retryLimit 2 gives three attempts, and a negative limit
        // throws RequestError without ever calling the chain.
        for (i in 0..retryLimit) {
            try {
                return chain.call(args)
            } catch (ex: RequestException) {
                dispatchError(ex, args)
            }
        }
        throw RequestError("Can't confirm validation due to retry limit!")
    }

    protected fun <T, H : Any> requestHandler(
        extra: String,
        handler: H?,
        handlerMethod: H.(String, ValidationHandler.ValidationCallback<T>) -> Unit
    ): T? {
        // Without a handler there is no answer, and each caller then throws the original error.
        if (handler == null) return null

        val latch = CountDownLatch(1)
        val callback = ValidationHandler.ValidationCallback<T>(latch)
        with(handler) {
            handlerMethod(extra, callback)
        }
        // This waits with no timeout, and the latch is given only to this callback, so a handler
        // that never completes it keeps the thread blocked.
        latch.await()
        return callback.result
    }

    protected fun applyCredentials(credentials: ValidationHandler.ValidationCredentials?, ex: RequestException) {
        // Missing or invalid credentials end the call with the original error instead of retrying.
        if (credentials == null || !credentials.isValid()) throw ex
        manager.setCredentials(credentials.token!!, credentials.secret)
    }
}
