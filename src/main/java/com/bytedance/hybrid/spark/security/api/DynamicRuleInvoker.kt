/*
 * Runs one proxied call through the dynamic rule handler and stores the results in atomic holders
 * that the caller owns and reads after invoke returns. The security result's flag ends true only
 * when the handler marked the call handled and the declaring class name does not map to an unknown
 * action.
 */
package com.bytedance.hybrid.spark.security.api

import com.bytedance.hybrid.spark.security.api.protocols.DynamicRuleHandler

import spark.security.DynamicTorreZaResult
import spark.security.TorreZaEvent

import logging.Logger2 as Logcat

import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class DynamicRuleInvoker(
    private val method: Method,
    private val dynamicResult: AtomicReference<DynamicTorreZaResult?>,
    private val handler: DynamicRuleHandler,
    private val event: AtomicReference<TorreZaEvent?>,
    private val securityResult: AtomicReference<TorreZaResult?>,
    private val haveHandler: AtomicBoolean
) : () -> Unit {
    override operator fun invoke() {
        invokeRule()
    }

    private fun invokeRule() {
        // Mapped names are renamed, e.g. handleWillModifyNetworkResponseWithEvent becomes
        // handleWillReturnNetworkResponse; all other names pass through unchanged.
        val key = TorreZaServiceCenter.dynamicApiNameMapper[method.name] ?: method.name
        dynamicResult.set(handler.handle(key, event.get()))
        securityResult.set(dynamicResult.get()?.result)
        haveHandler.set(dynamicResult.get()?.haveHandler == true)
        method.declaringClass?.simpleName?.also { action ->
            if (securityResult.get()?.checkAction(action)?.action
                == ActionContext.CommonAction.ACTION_UNKNOWN
            ) {
                dynamicResult.get()?.handled = false
                Logcat.e(
                    TorreZaServiceCenter.TAG,
                    "check dynamicHandler action, you must add dynamic action into TorreZaAction"
                )
            }
        }
        // Must run after the unknown-action reset so that the reset reaches the flag.
        securityResult.get()?.flag = dynamicResult.get()?.handled == true
    }
}
