/*
 * Tests the assembler kept per activity: Assembler.of returns one instance per activity, and
 * componentOf and providerOf return one store per host. A fragment's component reads values it
 * lacks from the activity's, and its own puts shadow them without changing the activity's.
 * Services registered on the activity are found from the fragment. Once the fragment is removed,
 * its own value is dropped and reads fall back to the activity's.
 */
package com.bytedance.assem.arch.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssemblerTest {
    @Test
    fun aFragmentsStoresReadThroughToTheActivitysAndEndWithTheFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val assembler = Assembler.of(activity)
        assertSame(assembler, Assembler.of(activity))

        assembler.componentOf(activity).put(String::class.java, "title", "Orders")
        val data = assembler.componentOf(fragment)
        assertSame(data, assembler.componentOf(fragment))
        assertEquals("Orders", data.find(String::class.java, "title"))
        data.put(String::class.java, "title", "Mine")
        assertEquals("Mine", data.find(String::class.java, "title"))
        assertEquals("Orders", assembler.componentOf(activity).find(String::class.java, "title"))

        val service = Runnable {}
        assembler.providerOf(activity).register(Runnable::class.java, service)
        assertSame(service, assembler.providerOf(fragment).find(Runnable::class.java))

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals("Orders", data.find(String::class.java, "title")) // its own value went with it
    }
}
