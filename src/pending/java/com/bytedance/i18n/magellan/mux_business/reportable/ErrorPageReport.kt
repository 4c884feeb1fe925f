/*
 * Implements PageErrorReporter by writing the page name and extra parameters to the info log only;
 * a null map is printed as null.
 */
package com.bytedance.i18n.magellan.mux_business.reportable

import logging.Logger2 as Logger
import reporter.PageErrorReporter

class ErrorPageReport : PageErrorReporter {
    override fun reportPageError(
        pageName: String,
        extraParams: Map<String, String>?
    ) {
        Logger.i(TAG, "Page name: $pageName, extra params $extraParams")
    }

    companion object{
        private const val TAG = "ErrorPageReport"
    }
}
