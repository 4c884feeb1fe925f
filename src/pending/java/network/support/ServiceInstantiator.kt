/*
 * Creates an object from a class name through its no-argument constructor; any failure is logged
 * and yields null.
 */
package network.support

import app.logging.LogManager

object ServiceInstantiator {
    fun newInstance2(serviceName: String): Any? {
        var service: Any? = null
        try {
            service = Class.forName(serviceName)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: Throwable) {
            LogManager.e("Helios:Network-Common", null, e)
        }
        return service
    }
}
