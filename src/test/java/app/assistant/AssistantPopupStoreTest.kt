/*
 * Checks the order of the assistant popups against the key-value store. After KevaInitTask runs,
 * three calls to getNextPopupType give the first popup, then the second, then Hide. Both shown
 * marks then read true from the "assistant_popup" SharedPreferences file.
 */
package app.assistant

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.magellan.infra.kv_wrapper.init.KevaInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssistantPopupStoreTest {
    @Test
    fun popupsShowOnceEachInOrderAndTheMarksAreStored() {
        // The key-value store's init runs before the popup store is touched.
        KevaInitTask().run()

        assertEquals(PopupType.FirstPopup, AssistantPopupStore.getNextPopupType())
        assertEquals(PopupType.SecondPopup, AssistantPopupStore.getNextPopupType())
        assertEquals(PopupType.Hide, AssistantPopupStore.getNextPopupType())

        // The marks are in the stored file, so a new start reads them back.
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("assistant_popup", Context.MODE_PRIVATE)
        assertTrue(stored.getBoolean("assistant_popup_first_shown", false))
        assertTrue(stored.getBoolean("assistant_popup_second_shown", false))
    }
}
