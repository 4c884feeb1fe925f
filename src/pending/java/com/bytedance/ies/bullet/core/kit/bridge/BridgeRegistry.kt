/*
 * Implements ScopeProviderFactory and converts scope paths to and from slash-separated strings.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import h00.ScopeProviderFactory

internal class BridgeRegistry : ScopeProviderFactory {
    companion object {
        val SCOPE_JOINER: (List<String>) -> String = { it.joinToString("/") }
        /**
         * A name containing "/" splits into extra parts, e.g. ["a/b"] joins to "a/b", then splits
         * to ["a","b"].
         */
        val SCOPE_SPLITER: (String) -> List<String> = { it.split("/") }
    }
}
