/*
 * Holds an integer error code with its message, printed as a brace-wrapped pair, plus shared code
 * constants.
 */
package com.bytedance.hybrid.spark.security.api

class TorreZaError(
    val code: Int,
    val message: String
) {
    override fun toString(): String {
        return "{code: $code, message: $message}"
    }

    companion object {
        // ErrorCode
        val BAD_ACTION = 500
        val BAD_ACTION_OBJ = 10000
        val MISMATCH_ACTION = 505
        val MISSING_ACTION = 404
    }
}
