/*
 * Implements ErrorReporter by logging the page name and extra parameters as one plain message.
 */
package error.report

import app.compat.CompatHelper

class ErrorPageReporter : ErrorReporter {

    override fun report(pageName: String, extraParams: Map<String, String>?) {
        CompatHelper.logPlain(
            "ErrorPageReport",
            "Page name: $pageName, extra params $extraParams"
        )
    }

    companion object {
    }
}
