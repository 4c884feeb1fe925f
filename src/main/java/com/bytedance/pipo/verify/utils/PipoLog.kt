/*
 * Sends debug messages to Logger under a fixed "pipo_verify_" tag prefix, and forwards unexpected
 * throwables to ResourceTask.report.
 */
package com.bytedance.pipo.verify.utils

import logging.Logger2 as Logger
import com.bytedance.crash.ResourceTask

class PipoLog {

    companion object {

        fun d(msg: String) {
            Logger.log("pipo_verify_", msg)
        }

        /**
         * Any Throwable raised while reporting is caught and dropped, so a reporting failure never
         * reaches the caller.
         */
        fun ensureNotReachHere(throwable: Throwable, message: String) {
            try {
                ResourceTask.report(throwable, "pipo_verify_$message")
            } catch (e: Throwable) {
                // ignore
            }
        }


        /**
         * The tag is appended to the prefix; for example, tag "net" logs under "pipo_verify_net".
         */
        fun d(tag: String = "", msg: String) {
            Logger.log("pipo_verify_" + tag, msg)
        }
    }

}
