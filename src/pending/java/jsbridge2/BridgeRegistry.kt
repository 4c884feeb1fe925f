/*
 * Keeps per-namespace access tables, filled by registerBridge, and answers which access level a
 * bridge name has. A level declared on the method found by the context's finder comes first.
 * Otherwise the namespace's own table is used. The DEFAULT namespace's table is consulted only
 * when the namespace has no table at all. A null result means no level was found on any of these
 * paths.
 */
package jsbridge2

import bridge3.BridgeMethod
import dalnelio.BridgeContext
import java.util.concurrent.ConcurrentHashMap

/**
 *  ClassName ：BridgeRegistry
 */
object BridgeRegistry {

        private val namespaces = ConcurrentHashMap<String, NamespaceAccess>()

        /** 方法上声明优先；否则按 namespace；再回落 DEFAULT */
        private fun resolveBridgeAccess(
            context: BridgeContext,
            namespace: String,
            bridgeName: String
        ): NamespaceAccess.AccessLevel? {
            val bridgeHolder = context.getMethodFinder()
            val method = bridgeHolder.findMethod(context, bridgeName)
            // The declared level's string goes back through parse, so an unrecognised string turns
            // into PUBLIC rather than falling through to the namespace tables.
            val accessValue = method?.getAccess()?.getValue()
            if (accessValue != null) {
                return NamespaceAccess.parse(accessValue)
            }
            return findAccess(namespace, bridgeName)
        }

        private fun findAccess(
            namespace: String,
            bridgeName: String
        ): NamespaceAccess.AccessLevel? {
            // If the namespace has a table but not this name, the result is null and DEFAULT is
            // not tried.
            if (namespaces[namespace] != null) {
                return namespaces[namespace]!!.getAccess(bridgeName)
            }
            // fallback to DEFAULT
            val `DEFAULT`: NamespaceAccess? = namespaces["DEFAULT"]
            return `DEFAULT`?.getAccess(bridgeName)
        }

        /**
         * 对外暴露：考虑方法上声明的访问级别（如有），否则按 namespace 规则
         */
        fun getBridgeAccess(
            context: BridgeContext,
            namespace: String,
            bridgeName: String
        ): NamespaceAccess.AccessLevel? {
            context.getContextInfo()

            return resolveBridgeAccess(context, namespace, bridgeName)
        }


        /** 注册 */
        fun registerBridge(name: String, namespace: String, access: BridgeMethod.BridgeAccess) {
            // The first registration of a namespace creates its table; a table another thread put
            // first is kept and used.
            var nsAccess = namespaces[namespace]
            if (nsAccess == null) {
                nsAccess = NamespaceAccess()
                nsAccess = namespaces.putIfAbsent(namespace, nsAccess) ?: nsAccess
            }
            // Registering the same name again in a namespace overwrites its earlier level.
            nsAccess.setAccess(name, access.getValue())
        }
    }
