/*
 * Sets up the SmartRouter at startup and registers its interceptors and route listeners. It takes
 * the app context and scheme config from the ServiceRegistry and adds the logging interceptor
 * first. Priority interceptors come next, sorted from highest to lowest priority and required to
 * be unique. Plain interceptors follow, then two listeners: one reports success or failure events
 * and one clears thread-local log parameters after a successful route. The Roma route registry is
 * reloaded last.
 */
package com.bytedance.i18n.magellan.smartrouter.init

import android.content.Intent
import android.widget.Toast
import app.registry.ServiceRegistry
import app.router.InterceptorLogHolder
import app.schema.RomaRouteRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import analytics.events.EventBuilder
import scheme.SchemeConfig as ISmartRouterConfigProvider
import scheme.SchemeReporter
import com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor
import com.bytedance.router.interceptor.IInterceptor

import com.bytedance.router.SmartRouter
import app.startup.BaseStartupTask
import com.bytedance.router.RouteListener

class SmartRouterInitTask : BaseStartupTask() {

    override fun run() {
        SmartRouter.init(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
        val config = ServiceRegistry.first(
            ISmartRouterConfigProvider::class.java,
            "com/bytedance/i18n/magellan/smartrouter/init/ISmartRouterConfigProvider"
        )
        // The single config.scheme is passed first and the config.schemes array is spread after it
        // as varargs.
        SmartRouter.setSchemes(config.scheme, *config.schemes)
        SmartRouter.addInterceptor(InterceptorLogHolder)
        // init android router

        val prioritySet = mutableSetOf<Int>()
        // The registry's interceptors are sorted by PriorityComparator, so the highest priority is
        // added first. For example, priorities 5, 20 and 10 are added in the order 20, 10, 5.
        val iterator =
            ServiceRegistry.iterator(
                IPriorityInterceptor::class.java, "com/bytedance/i18n/magellan/smartrouter/IPriorityInterceptor"
            ).asSequence().sortedWith(PriorityComparator()).iterator()
        while (iterator.hasNext()) {
            val priorityObj = iterator.next()
            if (!prioritySet.contains(priorityObj.priority)) {
                prioritySet.add(priorityObj.priority)
                SmartRouter.addInterceptor(priorityObj)
            } else {
                // A repeated priority throws here and ends run. Interceptors after it, the plain
                // IInterceptors, the listeners and the route reload are then never set up.
                throw Exception(
                    "The priority(${priorityObj.priority}) you defined in ${priorityObj::class.java.simpleName} is duplicated"
                )
            }
        }

        // Plain interceptors are added after all priority ones, in the order the registry returns
        // them.
        val interceptorIterator = ServiceRegistry.iterator(
            IInterceptor::class.java,
            "com/bytedance/router/interceptor/IInterceptor"
        )

        // 默认所有的拦截器
        while (interceptorIterator.hasNext()) {
            SmartRouter.addInterceptor(interceptorIterator.next())
        }

        SmartRouter.addRouteListener(RouteLogListener())
        // This is added after RouteLogListener, which reads InterceptorLogHolder.logParams on
        // success. This listener then sets logParamsThreadLocal to null.
        SmartRouter.addRouteListener(RouteStateResetListener())

        RomaRouteRegistry.reload()
    }

    class PriorityComparator : Comparator<IPriorityInterceptor> {
        override fun compare(first: IPriorityInterceptor, second: IPriorityInterceptor): Int {
            // The arguments are swapped to sort in descending order. For example, compare(5, 10)
            // gives compareValues(10, 5) > 0, so 5 is placed after 10.
            return compareValues(second.priority, first.priority)
        }
    }

    class RouteStateResetListener : RouteListener {
        override fun onRouteStart(url: String?) {
        }

        override fun onRouteSuccess(intent: Intent?) {
            // The value is cleared only on success. On fail or missed routes, the thread-local
            // keeps its value.
            InterceptorLogHolder.logParamsThreadLocal.set(null)
        }

        override fun onRouteFail(url: String?, error: String?) {
        }

        override fun onRouteMissed(url: String?) {
        }

        override fun onRouteResult(result: Any?) {
        }

        override fun onRouteEnd(url: String?) {
        }
    }

    class RouteLogListener : RouteListener {
        override fun onRouteStart(url: String?) {
        }

        override fun onRouteSuccess(intent: Intent?) {
            // An intent with no data string produces no event at all.
            val uri = intent?.dataString ?: return
            // A "block_by" entry in the log params turns a success callback into a failure report.
            // The toast appears only in debuggable builds.
            if (InterceptorLogHolder.logParams?.get("block_by") != null) {
                if (ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).isDebuggable()
                ) {
                    Toast.makeText(
                        ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context,
                        "Warning:route block by security", Toast.LENGTH_LONG
                    ).show()
                }
                reportFailure(uri, "blocked by security router")
                return
            }

            EventBuilder("rd_route_success").withParams {
                with(SchemeReporter) { report(uri, null) }
            }.emit()
        }

        /**
         * A null url produces no report.
         */
        override fun onRouteFail(url: String?, error: String?) {
            url?.let {
                reportFailure(it, error)
            }
        }

        override fun onRouteMissed(url: String?) {
            url?.let {
                reportFailure(it, "missed")
            }
        }

        override fun onRouteResult(result: Any?) {
        }

        override fun onRouteEnd(url: String?) {
        }

        /**
         * This is shared by blocked successes, route failures and missed routes. SchemeReporter
         * fills the event params from the schema and the error message.
         */
        fun reportFailure(schema: String, errorMessage: String?) {
            EventBuilder("rd_route_fail").withParams {
                with(SchemeReporter) { report(schema, errorMessage) }
            }.emit()
        }
    }
}
