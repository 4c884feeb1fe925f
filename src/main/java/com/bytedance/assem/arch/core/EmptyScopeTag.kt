package com.bytedance.assem.arch.core

/**
 * Empty tag is a special implementation for [ScopeTag].
 */
class EmptyScopeTag protected constructor() : ScopeTag(null) {
    
    /**
     * Empty tag doesn't have any fallback data.
     */
    fun getFallbackData(): AssemListenerMarker? {
        return null
    }
}
