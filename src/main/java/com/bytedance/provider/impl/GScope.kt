/*
 * Defines a singleton VScope that has no host and whose key comes from its own class name. Its
 * provider rejects every attach, create and detach request by throwing ScopeOperationException. As
 * a result, the scope can be looked up by key but not taken through a lifecycle.
 */
package com.bytedance.provider.impl

import app.scope2.ScopeProvider
import app.scope2.VProvider
import app.scope2.VScope

object GScope : VScope {

    /**
     * simpleName is the bare class name, so the key is "GScope_Key".
     */
    private val KEY = GScope::class.java.simpleName + "_Key"

    override fun getKey(): String = KEY

    override fun getHost(): Any? = null

    override fun getProvider(): VProvider = UnsupportedScope

    /**
     * Each lifecycle override throws, including detachParent, so none of them returns normally.
     */
    object UnsupportedScope : VProvider(GScope) {
        override fun attach(parentScope: VScope) {
            throw ScopeOperationException()
        }

        override fun attachReattachable(reattach: Boolean, parentVScopeProvider: ScopeProvider) {
            throw ScopeOperationException()
        }

        override fun onCreate() {
            throw ScopeOperationException()
        }

        override fun detach() {
            throw ScopeOperationException()
        }

        override fun detachParent(): VScope {
            throw ScopeOperationException()
        }
    }

    class ScopeOperationException : RuntimeException("Don't operate on GScope")

}
