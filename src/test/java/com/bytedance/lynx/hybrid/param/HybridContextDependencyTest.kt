/*
 * Checks HybridContext's dependency store. A second BaseKit put under the same class keeps the
 * first one reachable through the newer kit's next(), and the chain ends there. A String put twice
 * is simply replaced. Putting null clears the entry, and removeDependency returns the current
 * value and leaves nothing behind.
 */
package com.bytedance.lynx.hybrid.param

import app.dispatch.BaseKit
import app.hybrid.runtime.HybridParamsHost
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class HybridContextDependencyTest {
    /**
     * The smallest concrete BaseKit, so that two distinct instances can be chained. Its init-param
     * hook does nothing.
     */
    private class Kit : BaseKit() {
        override fun handleKitInitParam(kitInitParam: HybridParamsHost) {}
    }

    @Test
    fun chainedDependenciesKeepEveryOnePutAndNullRemoves() {
        val context = HybridContext()
        val first = Kit()
        val second = Kit()
        context.putDependency(BaseKit::class.java, first)
        context.putDependency(BaseKit::class.java, second)

        assertSame(second, context.getDependency(BaseKit::class.java))
        assertSame(first, context.getDependency(BaseKit::class.java)!!.next())
        assertNull(first.next())

        context.putDependency(String::class.java, "a")
        context.putDependency(String::class.java, "b")
        assertSame("b", context.getDependency(String::class.java))

        context.putDependency(BaseKit::class.java, null)
        assertNull(context.getDependency(BaseKit::class.java))
        assertSame("b", context.removeDependency(String::class.java))
        assertNull(context.getDependency(String::class.java))
    }
}
