/*
 * Exercises the process-wide container manager, which holds services per container id and per
 * class. A release with false calls release on Releasable services and keeps them, keeps instances
 * of registered classes, and drops the rest. A release with true drops everything. A ValueHolder
 * registered over another of the same class is linked behind it, and removing the head puts its
 * successor in its place.
 */
package app.hybrid

import app.hybrid.kit.Releasable
import app.hybrid.runtime.ContainerManager
import callbacks.ValueHolder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerManagerTest {
    /**
     * Its class goes through registerClass, so its instance survives a release with false.
     */
    class Registered
    /**
     * Neither registered nor Releasable, so the first release drops it.
     */
    class Loose
    /**
     * Records that release ran; the first release must call it and still keep the instance.
     */
    class Closing : Releasable {
        var released = false
        override fun release() { released = true }
    }
    /**
     * One-link holder: setValue keeps the successor the manager links in, and next returns it.
     */
    class Link : ValueHolder<Any> {
        private var successor: Any? = null
        override fun setValue(value: Any?) { successor = value }
        override fun next(): Any? = successor
    }

    @Test
    fun releasingAContainerReleasesItsServicesAndKeepsOnlyReleasableOrRegisteredOnes() {
        // The instance is shared, so each test uses its own container id to keep their services
        // apart.
        val manager = ContainerManager.instance
        manager.registerClass(Registered::class.java)
        val closing = Closing()
        manager.registerService("release", Closing::class.java, closing)
        manager.registerService("release", Registered::class.java, Registered())
        manager.registerService("release", Loose::class.java, Loose())

        manager.releaseContainer("release", false)
        assertTrue(closing.released)
        assertSame(closing, manager.getService("release", Closing::class.java))
        assertNotNull(manager.getService("release", Registered::class.java))
        assertNull(manager.getService("release", Loose::class.java))

        // true as the second argument removes even the services the first release kept.
        manager.releaseContainer("release", true)
        assertNull(manager.getService("release", Closing::class.java))
    }

    @Test
    fun aSecondValueHolderChainsOnTheFirstAndRemovingTheHeadRegistersItsSuccessor() {
        val manager = ContainerManager.instance
        val head = Link()
        val tail = Link()
        manager.registerService("chain", Link::class.java, head)
        // The second holder of the same class does not replace the head; the manager links it
        // behind the head through setValue.
        manager.registerService("chain", Link::class.java, tail)
        assertSame(head, manager.getService("chain", Link::class.java))
        assertSame(tail, head.next())

        manager.removeServiceInstance("chain", Link::class.java, head)
        assertSame(tail, manager.getService("chain", Link::class.java))
    }
}
