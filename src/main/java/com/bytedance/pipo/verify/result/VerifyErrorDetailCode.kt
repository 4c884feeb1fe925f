/*
 * Defines string error detail codes as compile-time constants on a companion object.
 */
package com.bytedance.pipo.verify.result

class VerifyErrorDetailCode {
    companion object {
        const val PIPO_ERROR_VERIFY_ID_EMPTY = "1000"
        const val PIPO_ERROR_GET_TOKEN = "1001"
        const val PIPO_ERROR_UNKNOWN = "1111"
    }
}
