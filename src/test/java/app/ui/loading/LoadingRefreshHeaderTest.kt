/*
 * Checks that LoadingRefreshHeader, registered on the layout as both its header view and its UI
 * handler, shows its spinner only between autoRefresh and refreshComplete.
 */
package app.ui.loading

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pull-to-refresh header as a page sets it on its MuxPtrFrameLayout. */
@RunWith(RobolectricTestRunner::class)
class LoadingRefreshHeaderTest {
    @Test
    fun spinnerShowsWhileTheRefreshRunsAndHidesWhenItCompletes() {
        val layout = MuxPtrFrameLayout(RuntimeEnvironment.getApplication())
        layout.addView(View(layout.context))
        val header = LoadingRefreshHeader(layout.context)
        layout.setHeaderView(header)
        // Without this registration the header gets no refresh callbacks, and its spinner never
        // changes state.
        layout.addPtrUIHandler(header)
        // The spinner is taken to be the header's first child, so the header has to keep it at
        // index 0.
        val spinner = header.getChildAt(0)
        assertEquals(View.INVISIBLE, spinner.visibility)

        layout.autoRefresh()
        assertEquals(View.VISIBLE, spinner.visibility)
        layout.refreshComplete()
        assertEquals(View.INVISIBLE, spinner.visibility)
    }
}
