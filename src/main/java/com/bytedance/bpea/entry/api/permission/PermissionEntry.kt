/*
 * Gates Android runtime permission requests behind a certificate check. Each entry point builds an
 * EntryInfo holding the permission names, the caller's cert and a numeric id, then hands it to
 * BaseAuthEntry. The request methods call the matching ClipboardInvoker method only from inside
 * the block passed to checkAndCall, so the platform request is tied to that check.
 * checkRequestPermissionCert runs the check alone and returns any failure instead of throwing it.
 */
package com.bytedance.bpea.entry.api.permission

import android.app.Activity
import android.app.Fragment
import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import invoker.ApiInvoker as ClipboardInvoker
import codepoint.CodePointInfo as CallContext
import org.json.JSONObject
import entry.AuthScope
import entry.EntryCategory
import entry.EntryInfo
import yb.SendMsgException

class PermissionEntry {
    companion object {
        /**
         * Single entry in the data-type array of every request that buildRequest creates.
         */
        val PERMISSION_DATATYPE: String = "permission"

        /**
         * JSON key under which the permission names are stored inside the "params" extra.
         */
        val PERMISSION_PARAMS: String = "permissions"

        /**
         * Every request gets the same name, category and "Collect" tag; only the cert, the
         * permission list and pid differ. pid defaults to 0, which is what
         * checkRequestPermissionCert gets.
         */
        private fun buildRequest(
            permissions: Array<String>,
            cert: Cert?,
            pid: Int = 0
        ): EntryInfo {
            val info = EntryInfo(
                cert,
                "permission_request",
                arrayOf(PERMISSION_DATATYPE),
                EntryCategory.BPEA_ENTRY.code(),
                "Collect",
                pid
            )
            val params = JSONObject()
            params.put(PERMISSION_PARAMS, permissions)
            info.putExtra("params", params)
            return info
        }

        fun checkPermissionCert(
            permissions: Array<String>,
            cert: Cert?,
            block: (AuthScope?) -> Unit
        ) {
            // Uses id 102601, the same id as both Fragment overloads.
            BaseAuthEntry.checkAndCall(buildRequest(permissions, cert, 102601), block)
        }

        /**
         * Returns null when BaseAuthEntry.check finishes without throwing. It returns the
         * SendMsgException if the check throws one. Other exception types still propagate to the
         * caller.
         */
        fun checkRequestPermissionCert(permissions: Array<String>, cert: Cert?): SendMsgException? {
            return try {
                BaseAuthEntry.check(
                    buildRequest(
                        permissions,
                        cert
                    )
                )
                null
            } catch (e: SendMsgException) {
                e
            }
        }

        /**
         *  *在Activity里直接调用Activity.requestPermissions进行权限请求
         * */
        @RequiresApi(Build.VERSION_CODES.M)
        fun Activity.requestPermissions(
            permissions: Array<String>,
            requestCode: Int,
            cert: Cert?
        ) {
            // The Activity and ActivityCompat variants both use id 102600. Each passes a
            // CallContext built from the same fixed string and null.
            BaseAuthEntry.checkAndCall(buildRequest(permissions, cert, 102600)) {
                ClipboardInvoker.activityRequestPermissions(
                    this,
                    permissions,
                    requestCode,
                    CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J3V6vsGCQL0lN/yCjlr+DHq4UAEY42vcIRjw==", null)
                )
            }
        }

        fun requestPermissionsByActivityCompat(
            activity: Activity,
            permissions: Array<String>,
            requestCode: Int,
            cert: Cert?
        ) {
            BaseAuthEntry.checkAndCall(buildRequest(permissions, cert, 102600)) {
                ClipboardInvoker.activityCompatRequestPermissions(
                    activity,
                    permissions,
                    requestCode,
                    CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J3V6vsGCQL0lN/yCjlr+DHq4UAEY42vcIRjw==", null)
                )
            }
        }

        /**
         * Extension on the framework android.app.Fragment. Unlike the androidx overload below, it
         * requires API level M.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun Fragment.requestPermissions(
            permissions: Array<String>,
            requestCode: Int,
            cert: Cert?
        ) {
            BaseAuthEntry.checkAndCall(buildRequest(permissions, cert, 102601)) {
                ClipboardInvoker.fragmentRequestPermissions(
                    this,
                    permissions,
                    requestCode,
                    CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J3V6vsGCQL0lN/yCjlr+DHq4UAEY42vcIRjw==", null)
                )
            }
        }

        fun androidx.fragment.app.Fragment.requestPermissions(
            permissions: Array<String>,
            requestCode: Int,
            cert: Cert?
        ) {
            // Same check and id as the framework Fragment variant, but it forwards to
            // supportFragmentRequestPermissions.
            BaseAuthEntry.checkAndCall(buildRequest(permissions, cert, 102601)) {
                ClipboardInvoker.supportFragmentRequestPermissions(
                    this,
                    permissions,
                    requestCode,
                    CallContext("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8J3V6vsGCQL0lN/yCjlr+DHq4UAEY42vcIRjw==", null)
                )
            }
        }
    }

}
