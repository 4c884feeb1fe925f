/*
 * Handles the survey task submit endpoint. matchesUrl selects requests by URL prefix, and
 * parseBody turns a SubmitResponse body into an ApiError carrying its code and message.
 */
package app.jalsavan

import app.evrilio.ApiError
import app.evrilio.EvriLioHandler
import seller.submit.SubmitResponse

class JalsaVanSurveyInterceptor : EvriLioHandler {
    override fun parseBody(body: Any): ApiError? {
        if (body is SubmitResponse) {
            return ApiError(body.code, body.message)
        }
        // Any other body type yields null.
        return null
    }

    override fun matchesUrl(url: String): Boolean {
        return url.startsWith("https://submit.survey.example/athena/survey/platform/task/submit")
    }
}
