/*
 * Maps service interfaces to single implementation instances in a concurrent map, either given
 * directly or created by class name.
 */
package app.spark4

import app.monitorlog.ErrorLogger
import java.util.concurrent.ConcurrentHashMap

object MonitorServiceRegistry {
    val serviceMap: MutableMap<Class<out Any>, Any> = ConcurrentHashMap()

    fun registerService(intClazz: Class<out Any>, serviceClassName: String) {
        // Lookup or construction failures are swallowed, and a class not assignable to intClazz is
        // silently skipped; newInstance needs a no-argument constructor.
        runCatching {
            val service = Class.forName(serviceClassName)
            if (intClazz.isAssignableFrom(service)) {
                addService(intClazz, service.newInstance())
            }
        }
    }

    fun addService(clazz: Class<out Any>, serviceImpl: Any?) {
        if (serviceImpl == null) {
            ErrorLogger.error(
                "MonitorService",
                "Null monitor service",
                Throwable()
            )
            return
        }
        serviceMap[clazz] = serviceImpl
    }

}
