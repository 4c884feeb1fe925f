/*
 * Acts as the dynamic-proxy handler for service interfaces, where each proxied call takes a
 * TorreZaEvent as its first argument and runs it through three stages. First every service
 * registered for the method's declaring interface is invoked, for reporting only. Then the dynamic
 * rule handler runs, if one is set. Last, unless the rule step reports the event handled, the
 * single interceptable service runs, and its TorreZaResult becomes the proxy's return value.
 * Shared state lives in TorreZaServiceCenter, and each stage catches its own errors so later
 * stages and the final report still run.
 */
package com.bytedance.hybrid.spark.security.api

import codepoint.CodePointInfo
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import privacy.PrivacyApiHooks
import logging.TorreZaCompat
import spark.security.DynamicTorreZaResult
import spark.security.TorreZaEvent
import torreza.ExecutionTimer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicReference

internal object ServiceInvocationHandler : InvocationHandler {
    private const val TAG = "TorreZa"

    /**
     * Returns null with no reporting at all when disabled. Otherwise it returns whatever ends up
     * in interceptableResult, which is null when no stage stored a TorreZaResult.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        TorreZaCompat.logPlain(TAG, "[ProcessStart:TorreZa#invocation] method: ${method.name}")
        if (!TorreZaServiceCenter.enable) {
            TorreZaCompat.logPlain(TAG, "[ProcessEnd:TorreZa#invocation] disable, method: ${method.name}")
            return null
        }

        // Start timestamp for the whole call. The loop below declares its own costs string, which
        // shadows this value only inside the loop.
        val costs = System.nanoTime()
        var dynamicStr = ""
        // These holders are AtomicReference because DynamicRuleInvoker receives them and may write
        // to them. They are read after all stages for the return value and the final report.
        val interceptableResult = AtomicReference<TorreZaResult?>()
        val dynamicError = AtomicReference<Boolean?>(false)
        var dynamicHandled=false
        val event = AtomicReference<TorreZaEvent?>()
        try {
            // The first argument must be a TorreZaEvent. Anything else throws here, and the
            // outer catch reports the error with a null event. A null args array fails the same
            // way.
            val sparkEvent = when (val event = args!![0]) {
                is TorreZaEvent -> event
                else -> {
                    val err = IllegalArgumentException("unexpected argument")
                    TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#${method.name}] ${err.message}")
                    throw err
                }
            }
            // Recorded before any service runs, so the final report can read the channel even when
            // a later stage throws.
            event.set(sparkEvent)
            val tag = sparkEvent.tag
            // The tag stays cleared while the fan-out services and the rule step run. It is
            // restored only for the interceptable service, so only that service sees it.
            sparkEvent.tag = null
            
            // Execute all registered services
            TorreZaServiceCenter.serviceMapList[method.declaringClass]?.forEach { service ->
                TorreZaCompat.logPlain(TAG, "[ProcessStart:TorreZa#${method.name}]")
                try {
                    val costTime = System.nanoTime()
                    // Each service gets its own copy of args, so one that overwrites an entry does
                    // not change what the next one receives. The result is used only for the
                    // success report and is never returned.
                    val result = PrivacyApiHooks.invokeMethod(method, service, args.copyOf(), CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNUGgDECH/R8he3pxF/AQ6bda21+Q988jiGty6DwGOYs5mlL5psNy", null)) as? TorreZaResult
                    // Converts nanoseconds to milliseconds with two decimals, e.g. 1,234,567 ns
                    // gives "1.23".
                    val costs = String.format("%.2f", (System.nanoTime() - costTime) / 1E6)
                    TorreZaCompat.logInfo(TAG, "[KeyInfo:TorreZa#${method.name}] source:${sparkEvent.source} target:${sparkEvent.target} channel:${sparkEvent.channel} need_intercept: false time_cost:${costs}")
                    TorreZaServiceCenter.reportHelper?.reportSuccess(
                        service.javaClass, method.name, sparkEvent, result, costs
                    )
                    TorreZaCompat.logPlain(TAG, "[ProcessEnd:TorreZa#${method.name}]")
                } catch (e: InvocationTargetException) {
                    // A failure is reported against the declaring interface rather than the
                    // service class, and the loop moves on to the next service. targetException is
                    // the exception the service itself threw.
                    TorreZaServiceCenter.reportHelper?.reportError(
                        method.declaringClass as Class<out TorreZaService>, method.name, sparkEvent, e.targetException ?: e
                    )
                    TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#${method.name}] ${e.targetException.message}")
                } catch (e: Throwable) {
                    TorreZaServiceCenter.reportHelper?.reportError(
                        method.declaringClass as Class<out TorreZaService>, method.name, sparkEvent, e
                    )
                    TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#${method.name}] ${e.message}")
                }
            }

            //2. 动态规则引擎处理
            val dynamicResult = AtomicReference<DynamicTorreZaResult?>()
            TorreZaServiceCenter.dynamicHandler?.let {
                runCatching {
                    // dynamicStr keeps the measured time string and is passed to the final report.
                    // It stays empty when no dynamic handler is set or the measurement throws.
                    dynamicStr = ExecutionTimer.measureMillis(
                        DynamicRuleInvoker(method, dynamicResult, it, event, interceptableResult, dynamicError)
                    )
                    TorreZaCompat.logInfo(TAG, "[KeyInfo:TorreZa#${method.name}] source:${sparkEvent.source} target:${sparkEvent.target} channel:${sparkEvent.channel} need_intercept: true time_cost:${dynamicStr}")
                    if (dynamicError.get() == true) {
                        TorreZaServiceCenter.reportHelper?.reportSuccess(
                            it.javaClass, method.name, sparkEvent, interceptableResult.get(), dynamicStr
                        )
                    }
                    if (dynamicResult.get()?.isHandled() == true) {
                        TorreZaCompat.logPlain(TAG, "[ProcessEnd:TorreZa#${method.name}, handled by dynamic rule engine]")
                    }
                }.onFailure { t ->
                    //4. 规则引擎异常
                    TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa# RuleEngineService, ${method.name}] ${t.message}")
                }
            }
            // A missing handler, a failed run or an unset result all count as not handled.
            dynamicHandled = dynamicResult.get()?.isHandled() ?: false

            //3. 规则引擎未处理时执行可拦截服务
            if(!dynamicHandled) {
                // Only one interceptable service exists per interface. If none is registered, the
                // return value stays whatever the rule step left in interceptableResult.
                val service = TorreZaServiceCenter.interceptableServiceMap[method.declaringClass]
                if (service != null) {
                    try {
                        val interceptCostTime = System.nanoTime()
                        sparkEvent.tag = tag
                        // A return value that is not a TorreZaResult is stored as null.
                        interceptableResult.set(PrivacyApiHooks.invokeMethod(method, service, args.copyOf(), CodePointInfo("dzBzEgAjS8/YVFkiQFyMf71DPq0mQCv9PFyHNUGgDECH/R8he3pxF/AQ6bda21+Q988jiGty6DwGOYs5mlL5psNy", null)) as? TorreZaResult)
                        // checkAction is given the interface's simple name. If it throws, the
                        // error is reported like an invocation failure, and interceptableResult
                        // keeps the value already set.
                        interceptableResult.get()?.checkAction(method.declaringClass.simpleName)
                        val intercept = String.format(
                            "%.2f", (System.nanoTime() - interceptCostTime) / 1E6
                        )
                        TorreZaCompat.logInfo(TAG, "[KeyInfo:TorreZa#${method.name}] source:${sparkEvent.source} target:${sparkEvent.target} channel:${sparkEvent.channel} need_intercept: true time_cost:${intercept}")
                        TorreZaServiceCenter.reportHelper?.reportSuccess(
                            service.javaClass, method.name, sparkEvent, interceptableResult.get(), intercept
                        )
                        TorreZaCompat.logPlain(TAG, "[ProcessEnd:TorreZa#${method.name}]")

                    } catch (e: InvocationTargetException) {
                        TorreZaServiceCenter.reportHelper?.reportError(
                            method.declaringClass as Class<out TorreZaService>, method.name, sparkEvent, e.targetException ?: e
                        )
                        TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#${method.name}] ${e.targetException.message}")
                    } catch (e: Throwable) {
                        TorreZaServiceCenter.reportHelper?.reportError(
                            method.declaringClass as Class<out TorreZaService>, method.name, sparkEvent, e
                        )
                        TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#${method.name}] ${e.message}")
                    }
                }
            }
        } catch (e: InvocationTargetException) {
            // Reached when args is null or empty, or when its first entry is not an event. The
            // event is reported as null here.
            TorreZaServiceCenter.reportHelper?.reportError(
                method.declaringClass as Class<out TorreZaService>, method.name, null, e.targetException ?: e
            )
            TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#invocation] ${e.targetException.message}")
        } catch (e: Throwable) {
            TorreZaServiceCenter.reportHelper?.reportError(
                method.declaringClass as Class<out TorreZaService>, method.name, null, e
            )
            TorreZaCompat.logDebug(TAG, "[FatalError:TorreZa#invocation] ${e.message}")
        }

        // Measured from the start timestamp, so it covers all three stages and their reporting.
        val timeCost = String.format("%.2f", (System.nanoTime() - costs) / 1E6)

        // If no event was ever recorded, the channel is passed as the string "null".
        TorreZaServiceCenter.reportHelper?.reportDynamicHandler(
            method.name, event.get()?.channel.toString(), timeCost, dynamicError.get() == true, dynamicHandled, dynamicStr, interceptableResult.get()
        )
        TorreZaCompat.logInfo(TAG, "[KeyInfo:TorreZa#invocation] costs:${timeCost}")
        TorreZaCompat.logPlain(TAG, "[ProcessEnd:TorreZa#invocation]")
        return interceptableResult.get()
    }
}
