package com.bytedance.ies.bullet.core.kit.bridge

import dalnelio.BridgeContext as BridgeProvider
import e00.ScopeProvider
import e00.ScopeProviderFactory
import f00.ContextProviderFactory

import java.util.LinkedHashMap

internal class BridgeScope private constructor(
    private val name: String,
    private val childScopes: Map<String, ScopeProvider>,
    private val bridges: Map<String, BridgeProvider>
) : ScopeProvider {
    companion object {
        /**
         * instantiate scope and all lower-level scopes recursively
         * @param scopeProviderFactory top level factory providing for scopes and bridges
         * @param contextProviderFactory provider distributing current context for defining child scopes and bridges
         * @return a tree containing defined top-level scope and all inner resources
         */
        fun newInstance(scopeProviderFactory: ScopeProviderFactory, contextProviderFactory: ContextProviderFactory): ScopeProvider {
            // Insertion-ordered maps keep scopes and bridges in the order the factory listed them.
            return BridgeScope(
                name = scopeProviderFactory.name,
                childScopes = LinkedHashMap<String, ScopeProvider>().apply {
                    // Each child scope is built recursively with the same context factory, so the
                    // tree's depth follows the nesting of factories.
                    for (child in scopeProviderFactory.childScopes.invoke(contextProviderFactory)) {
                        // A later child with the same name replaces an earlier one; the map keeps
                        // the first insertion position.
                        put(child.name, newInstance(child, contextProviderFactory))
                    }
                },
                bridges = LinkedHashMap<String, BridgeProvider>().apply {
                    // Bridges are keyed by name, so a duplicate name keeps only the last bridge
                    // returned.
                    for (bridge in scopeProviderFactory.bridges.invoke(contextProviderFactory)) {
                        put(bridge.name, bridge)
                    }
                }
            )
        }
    }
}
