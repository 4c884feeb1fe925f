/*
 * Registers protocol implementations in a per-protocol ProtocolRegistry attached to a scope.
 * registerProtocol first looks for an existing registry under a tag built from the protocol class
 * name. Only if none is found does it locate the owning scope with findValmeRel, bind a new
 * registry there and use that. If no owning scope is found, the protocol is not registered and no
 * error is raised.
 */
package valmerel

import classinfo.ClassInfoCache
import classinfo.ClassUtils
import com.bytedance.provider.impl.GScope
import app.scope2.TransformableSource
import app.scope2.VScope
import scope.bindSource
import scope.provideSource

object ValmeRelHelper {

    private fun <protocolType : Protocol> getOrCreateSource(scope: VScope, clazz: Class<protocolType>): ProtocolRegistry<protocolType>? {
        val holder = findSourceHolder(scope, clazz) ?: return createProtocolSource(scope, clazz)
        return holder.source
    }

    private fun <protocolType : Protocol> findSourceHolder(
            scope: VScope,
            clazz: Class<protocolType>
    ): TransformableSource<ProtocolRegistry<protocolType>>? {
        val sourceTypeTag = protocolTag(clazz)

        return scope.provideSource(sourceTypeTag ?: "source_default_key", ProtocolRegistry::class.java, null)
    }

    private fun <protocolType : Protocol> createProtocolSource(scope: VScope, clazz: Class<protocolType>): ProtocolRegistry<protocolType>? {
        val valmeRel = findValmeRel(clazz, scope) ?: return null

        val registry = ProtocolRegistry<protocolType>()

        val sourceTypeTag = protocolTag(clazz)
        valmeRel.bindSource(registry, ProtocolRegistry::class.java, sourceTypeTag ?: "source_default_key")

        return registry
    }

    private fun protocolTag(clazz: Class<out Protocol>) = "protocol-tag-${clazz.name}"

    @JvmStatic
    tailrec fun findValmeRel(protocolClass: Class<out Protocol>, scope: VScope): VScope? {
        // When getInterfaceClass yields null, the search ends with no scope.
        val interfaceClass = ClassUtils.getInterfaceClass(protocolClass)
        interfaceClass ?: return null

        // A protocol whose interface class is GScope's own class always resolves to the global
        // GScope.
        if (interfaceClass == GScope::class.java) {
            return GScope
        }

        if (scope == GScope) {
            return null
        }

        val host = scope.host ?: return null

        // Walks the host's superclass chain, so interfaces declared on a parent class also match
        // this scope.
        var hostType: Class<*>? = host::class.java
        while (hostType != null) {
            if (ClassInfoCache.getInterfaces(hostType).contains(interfaceClass)) {
                return scope
            }

            hostType = hostType.superclass
        }

        // Otherwise climbs to the parent scope; tailrec keeps this climb from growing the stack,
        // and a missing parent ends with null.
        return findValmeRel(protocolClass, scope.provider.parentScope ?: return null)
    }

    @JvmStatic
    fun <protocolType : Protocol> registerProtocol(scope: VScope, clazz: Class<protocolType>, protocol: protocolType) {
        getOrCreateSource(scope, clazz)?.addProtocol(protocol)
    }
}
