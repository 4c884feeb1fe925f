/*
 * Subclasses ApiError, passing a nullable code and message unchanged to it.
 */
package com.selralin.seller.business.sellerinfo.address.management

import app.evrilio.ApiError

class NoPermissionError(code: Int?, message: String?) : ApiError(code, message) {
    companion object
}
