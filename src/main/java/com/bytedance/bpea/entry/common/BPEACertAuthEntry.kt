/*
 * Builds an EntryInfo from a certificate, optional extra info, a token and an entry category code,
 * and hands it to BaseAuthEntry.check for an authorization decision. checkBPEAEntryCert uses the
 * caller's token under the BPEA_ENTRY category and returns the AuthScope. checkSDKCert derives its
 * token from the SDK and method names, attaches both names as extras, and ignores the check's
 * result.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.Cert
import entry.AuthScope
import entry.EntryCategory
import entry.EntryInfo

/**
 * 隐私鉴权入口
 */
class BPEACertAuthEntry {

    companion object {
        /**
         * Each context built here has the fixed fifth argument "Collect", so both public entry
         * points produce contexts with the same value in that position.
         */
        private fun buildContext(
                cert: Cert?,
                extraInfo: Array<String>?,
                token: String,
                type: Int
        ): EntryInfo {
            return EntryInfo(
                    cert,
                    token,
                    extraInfo,
                    type,
                    "Collect"
            )
        }


        /**
         * BPEA SDK 权限调用 {@param entryToken}, 根据{@param cert}判定是否通过
         * @param cert 隐私证书, 可为 null
         * @return 权限校验结果
         */
        fun checkBPEAEntryCert(
                cert: Cert?,
                extraInfo: Array<String>?,
                entryToken: String
        ): AuthScope? {
            val context = buildContext(cert, extraInfo, entryToken, EntryCategory.BPEA_ENTRY.code())
            return BaseAuthEntry.check(context)
        }


        /**
         * sdk 权限调用校验
         */
        fun checkSDKCert(
                cert: Cert?,
                extraInfo: Array<String>?,
                sdkName: String,
                methodName: String
        ) {
            // The token joins the two names with an underscore, so sdkName "Foo" and methodName
            // "bar" give "Foo_bar".
            val context = buildContext(cert, extraInfo, "${sdkName}_$methodName", EntryCategory.DIRECT_AUTH.code())
            context.putExtra("sdkName", sdkName)
            context.putExtra("methodName", methodName)
            // The returned AuthScope is not used, so callers get no result back from this check.
            BaseAuthEntry.check(context)
        }
    }
}
