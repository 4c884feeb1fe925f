/*
 * Tests a page info stack created as a container. The first page is parsed from JSON, two
 * front-end jumps are pushed after it, and then the state is set to resumed. The test checks that
 * each page's btmPre is the btm of the page before it. It also checks that the stack's own btmPre
 * is the current page's, and that save followed by fromSaved gives back the same chain, state and
 * container flag.
 */
package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.BtmPageLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageInfoStackTest {
    @Test
    fun frontEndJumpsChainInOrderAndSurviveASaveAndRestore() {
        val container = Any()
        val stack = PageInfoStack.create(true)
        // Step starts at 1 here, so after two jumps the test expects step to read 3, one more per
        // jump.
        stack.current().parse("""{"page_btm":"a1.b1","step":1}""")
        stack.onFEJump(container, "a1.b2")
        stack.onFEJump(container, "a1.b3")
        stack.setPageState(BtmPageLifecycle.State.RESUMED)

        assertEquals(listOf("a1.b1", "a1.b2", "a1.b3"), stack.all().map { it.pageBtm })
        assertEquals(listOf(null, "a1.b1", "a1.b2"), stack.all().map { it.btmPre })
        assertEquals(3, stack.current().step)
        assertEquals("a1.b2", stack.btmPre)

        val restored = PageInfoStack.fromSaved(stack.save())!!
        assertEquals(stack.all().map { it.pageBtm to it.btmPre }, restored.all().map { it.pageBtm to it.btmPre })
        assertEquals(BtmPageLifecycle.State.RESUMED, restored.getPageState())
        assertEquals(true, restored.isContainer())

        // Saved data that holds no page is no stack; parse then starts a new one.
        assertNull(PageInfoStack.fromSaved("not json"))
        // An empty infos list still parses to one page, so a parsed stack is never left without a
        // current page.
        assertEquals(1, PageInfoStack.parse("{\"infos\":[]}").all().size)
    }
}
