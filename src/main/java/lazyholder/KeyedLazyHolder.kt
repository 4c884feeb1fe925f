/*
 * A VScope with a fixed key and optional host whose VProvider, built with this scope, is created
 * on the first getProvider call. getLazyValue stays null until then, unless set directly.
 */
package lazyholder

import app.scope2.VProvider
import app.scope2.VScope
import lazyinit.createLazy

open class KeyedLazyHolder(private val key: String, private val host: Any? = null) : VScope {
    private var lazyValue: VProvider? = null

    // Created on first access; the instance is also remembered in lazyValue.
    private val lazy = createLazy {
        VProvider(this).also(::setLazyValue)
    }

    override fun getProvider() = lazy.value
    override fun getKey() = key
    override fun getHost(): Any? = host
    fun getLazyValue() = lazyValue
    fun setLazyValue(value: VProvider?) {
        lazyValue = value
    }
}
