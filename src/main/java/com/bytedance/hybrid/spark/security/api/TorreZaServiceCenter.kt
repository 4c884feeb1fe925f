/*
 * Routes every call on one dynamic proxy of TorreZaServiceProtocol to the configured
 * DynamicRuleHandler, and keeps registries of service instances keyed by service class.
 * Registration first checks that the class is a TorreZaService, a supertype of the protocol, and a
 * supertype of the instance. Interceptable instances are stored one per class, and all others go
 * into a concurrent set per class. A proxy call returns null while the channel is disabled or no
 * handler is set; otherwise DynamicRuleInvoker fills in the result that the proxy returns.
 */
package com.bytedance.hybrid.spark.security.api

import android.util.AndroidRuntimeException

import androidx.annotation.Keep

import com.bytedance.hybrid.spark.security.api.protocols.DynamicRuleHandler
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaServiceProtocol

import spark.security.DynamicTorreZaResult
import spark.security.TorreZaEvent

import logging.Logger2 as Logcat

import app.security.report.SecurityReporter

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Keep
object TorreZaServiceCenter {
    const val TAG = "TorreZa"

    /**
     * Translates proxied method names into the keys the dynamic handler expects; names absent here
     * are used as they are.
     */
    internal val dynamicApiNameMapper: Map<String, String> = mapOf(
        "handleWillModifyNetworkResponseWithEvent" to
                "handleWillReturnNetworkResponse"
    )

    /**
     * 标识是否启用安全通道
     */
    @Volatile
    var enable = true

    /**
     * Holds non-interceptable instances, several per class, in sets backed by ConcurrentHashMap so
     * that adds and removes from different threads need no lock.
     */
    internal val serviceMapList = ConcurrentHashMap<Class<out TorreZaService>, MutableSet<TorreZaService>>()
    /**
     * Holds at most one interceptable instance per class; a later instance for the same class is
     * not stored.
     */
    internal val interceptableServiceMap = ConcurrentHashMap<Class<out TorreZaService>, TorreZaService>()
    var reportHelper: SecurityReporter? = null
    var dynamicHandler: DynamicRuleHandler? = null


    private val handler: InvocationHandler = ServiceInvocationHandler()
    /**
     * The proxy implements only TorreZaServiceProtocol, and every call on it goes to
     * ServiceInvocationHandler.
     */
    private val innerProtocol: TorreZaServiceProtocol = Proxy.newProxyInstance(TorreZaServiceProtocol::class.java.classLoader, arrayOf(TorreZaServiceProtocol::class.java), handler) as TorreZaServiceProtocol


    private fun checkServiceClazz(serviceClazz: Class<out TorreZaService>) {
        if (!TorreZaService::class.java.isAssignableFrom(serviceClazz)) {
            Logcat.e(TAG, "[FatalError:TorreZa#checkServiceClazz] not assignable from TorreZaService")
            throw IllegalArgumentException("not assignable from TorreZaService")
        }
        // The class must be TorreZaServiceProtocol or one of its supertypes, so the shared proxy
        // can stand in for it.
        if (!serviceClazz.isAssignableFrom(TorreZaServiceProtocol::class.java)) {
            Logcat.e(TAG, "[FatalError:TorreZa#checkServiceClazz] not required service instance")
            throw IllegalArgumentException("not required service instance")
        }
    }

    private fun checkServiceMatch(
        serviceClazz: Class<out TorreZaService>,
        serviceProtocol: TorreZaService
    ) {
        checkServiceClazz(serviceClazz)

        if (!serviceClazz.isAssignableFrom(serviceProtocol.javaClass)) {
            Logcat.e(TAG, "[FatalError:TorreZa#registerService] unmatched clazz and instance")
            throw IllegalArgumentException("unmatched clazz and instance")
        }
    }

    /**
     * The cast is unchecked: E has to be TorreZaServiceProtocol or a supertype, or the caller gets
     * a ClassCastException when it uses the result.
     */
    fun <E : TorreZaService> protocol(): E {
        @Suppress("UNCHECKED_CAST")
        return innerProtocol as E
    }

    fun registerService(
        serviceClazz: Class<out TorreZaService>,
        serviceProtocol: TorreZaService
    ) {
        Logcat.i(TAG, "[ProcessStart:TorreZa#registerService]")
        checkServiceMatch(serviceClazz, serviceProtocol)
        if (serviceProtocol.interceptable()) {
            if (interceptableServiceMap.containsKey(serviceClazz)) {
                // A duplicate interceptable registration only prints a stack trace and keeps the
                // first instance; nothing is thrown.
                AndroidRuntimeException(
                    "The corresponding key is already registered, the value is ${serviceProtocol.javaClass.name}."
                ).printStackTrace()
            } else {
                interceptableServiceMap[serviceClazz] = serviceProtocol
            }
        } else {
            val set = serviceMapList.getOrPut(serviceClazz) {
                Collections.newSetFromMap(
                    ConcurrentHashMap<TorreZaService, Boolean>()
                )
            }
            set.add(serviceProtocol)
        }
        Logcat.i(TAG, "[ProcessEnd:TorreZa#registerService]")
    }

    fun unregisterService(
        serviceClazz: Class<out TorreZaService>,
        serviceProtocol: TorreZaService
    ) {
        Logcat.i(TAG, "[ProcessStart:TorreZa#unregisterService]")
        checkServiceMatch(serviceClazz, serviceProtocol)
        if (serviceProtocol.interceptable()) {
            interceptableServiceMap.remove(serviceClazz, serviceProtocol)
        }
        // Removal from the per-class set runs for interceptable instances too; if no set exists
        // yet, an empty one is created first.
        serviceMapList.getOrPut(serviceClazz) {
            Collections.newSetFromMap(
                ConcurrentHashMap<TorreZaService, Boolean>()
            )
        }
            .remove(serviceProtocol)
        Logcat.i(TAG, "[ProcessEnd:TorreZa#unregisterService]")
    }

    fun handleTorreZaAsyncResult(result: TorreZaResult) {
        reportHelper?.reportResult(result)
    }

    private class ServiceInvocationHandler : InvocationHandler {
        @Throws(Throwable::class)
        override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
            // Object methods use identity, since the proxy has no state of its own to compare.
            if (method.declaringClass == Any::class.java) {
                return when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "TorreZaServiceProxy@" + Integer.toHexString(System.identityHashCode(proxy))
                }
            }
            // The proxy reports itself as not interceptable.
            if (method.name == "interceptable" && method.parameterTypes.isEmpty()) {
                return false
            }
            // 未启用或未设置动态规则时不处理
            val ruleHandler = dynamicHandler
            if (!enable || ruleHandler == null) {
                return null
            }
            val dynamicResult = AtomicReference<DynamicTorreZaResult?>()
            // Only the last TorreZaEvent argument reaches the handler; with none, the event is
            // null.
            val event = AtomicReference<TorreZaEvent?>(
                args?.filterIsInstance<TorreZaEvent>()?.lastOrNull()
            )
            val securityResult = AtomicReference<TorreZaResult?>()
            val haveHandler = AtomicBoolean()
            DynamicRuleInvoker(
                method,
                dynamicResult,
                ruleHandler,
                event,
                securityResult,
                haveHandler
            ).invoke()
            // This is null when the handler returned no result.
            return securityResult.get()
        }
    }
}
