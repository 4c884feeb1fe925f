/*
 * Checks that a page tree saved and then parsed again for the same activity resolves the saved
 * root's node id to its own root node, so node ids carry over a save and restore.
 */
package com.bytedance.android.btm.impl.page.model

import android.app.Activity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageTreeTest {
    @Test
    fun aRestoredTreeFindsItsRootUnderTheSavedId() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val saved = PageTree(activity)
        val restored = PageTree(activity).parse(saved.save())

        assertSame(restored.rootNode, restored.getNodeById(saved.rootNode.nodeId))
    }
}
