/*
 * Wraps AuthChecker.check in two templates: check runs only the authorization check, while
 * checkAndCall also runs a caller block between start and end report events. checkAndCall hands
 * the block to the checker as a lambda. If the checker returns a scope, the scope's result is
 * taken as the block's output; if it returns null, the lambda runs here with a null scope.
 */
package com.bytedance.bpea.entry.common

import auth.AuthChecker
import auth.AuthEventReporter
import entry.AuthScope
import entry.EntryInfo

/**
 *
 * 隐私接口鉴权模板方法
 */
class BaseAuthEntry {
    companion object {

        /**
         * 用于接口权限校验逻辑，不包含接口调用逻辑
         * @return AuthScope？
         */
        fun check(context: EntryInfo): AuthScope? {
            val scope = AuthChecker.check(context, null)
            return scope
        }

        /**
         *
         * 用于接口权限校验以及调用
         */
        fun <T> checkAndCall(context: EntryInfo, block: (AuthScope?) -> T): T {
            // Report failures are printed and swallowed so they never stop the block, and
            // reportEnd sits in finally so it also runs when the block throws.
            val lambda: (AuthScope?) -> T = { scope ->
                try {
                    AuthEventReporter.reportStart(context, scope)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                var result: T? = null
                try {
                    result = block(scope)
                } finally {
                    try {
                        AuthEventReporter.reportEnd(context, scope)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                result as T
            }

            val scope = AuthChecker.check(context, lambda)
            // scope null 则说明 block 没执行
            val result: T? = if (scope == null) {
                // A null scope means the checker did not run the lambda, so the block still runs
                // once here and receives null.
                lambda(scope)
            } else {
                val value = scope.result
                // The checker is expected to have stored the lambda's return value in
                // scope.result; it is cast to T without a check.
                value as T
            }
            return result as T
        }
    }
}
