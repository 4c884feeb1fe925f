/*
 * Two stores for the same user id "1001" read the same saved values. A store for user "1002"
 * starts empty, which shows the values are kept per user. One test walks through saving, clear,
 * reset with and without the flag, and clearAll, checking cursors, cursor time, token and recover
 * version after each step.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.proto.CursorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The IM client's local store: cursors only move forward, a logout keeps them, a reset drops them. */
@RunWith(RobolectricTestRunner::class)
class ImLocalStoreImplTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun cursorsMoveForwardAndSurviveALogoutButNotACursorReset() {
        val store = ImLocalStoreImpl(context, "1001")
        store.setInboxCursor(0, 500L, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        store.setInboxCursor(0, 700L, CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN)
        // saveCursorIfNewer leaves the value set above at 500 but records 400 as the cursor time;
        // the later 300 is older and is ignored.
        store.saveCursorIfNewer(0, 400L, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        store.saveCursorIfNewer(0, 300L, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        store.accessToken = "token"
        store.setRecoverVersion(3)

        // clear drops the access token but keeps cursors and cursor times, as the new instance
        // reads them back.
        store.clear()
        val again = ImLocalStoreImpl(context, "1001")
        assertEquals(500L, again.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        assertEquals(700L, again.getCursorValue(0, CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN))
        assertEquals(400L, again.getInboxCursorTime(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        assertNull(again.accessToken)
        // Another user id reads its own, empty values.
        assertEquals(0L, ImLocalStoreImpl(context, "1002").getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))

        // false keeps the cursors; true zeroes both value and time but keeps the recover version
        // 3, which only clearAll resets.
        again.resetCursor(false)
        assertEquals(500L, again.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        again.resetCursor(true)
        assertEquals(0L, again.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        assertEquals(0L, again.getInboxCursorTime(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        assertEquals(3, again.getRecoverVersion())

        again.clearAll()
        assertEquals(0, again.getRecoverVersion())
    }
}
