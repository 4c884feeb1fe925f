/*
 * Holds an immutable error code and message pair, with a companion that exposes four fixed codes
 * through read-only getters.
 */
package com.bytedance.hybrid.spark.security.api

class ErrorInfo {
    val code: Int
    val message: String

    constructor(code: Int, message: String) {
        this.code = code
        this.message = message
    }

    /**
     * Prints, for example, "{code: 500, message: boom}".
     */
    override fun toString(): String {
        return "{" +
                "code: " + code +
                ", message: " + message +
                "}"
    }

    /**
     * 404, 500 and 505 match the HTTP status codes of the same names, while 10000 lies outside the
     * HTTP range.
     */
    companion object CODES {
        private val NOT_FOUND = 404
        private val INTERNAL_ERROR = 500
        private val HTTP_VERSION_NOT_SUPPORTED = 505
        private val CUSTOM_ERROR_CODE = 10000

        val internalError: Int
            get() {
                return INTERNAL_ERROR
            }

        val customCode: Int
            get() {
                return CUSTOM_ERROR_CODE
            }

        val versionNotSupported: Int
            get() {
                return HTTP_VERSION_NOT_SUPPORTED
            }

        val notFound: Int
            get() {
                return NOT_FOUND
            }
    }
}
