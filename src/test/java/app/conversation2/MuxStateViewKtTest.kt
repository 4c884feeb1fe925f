/*
 * Builds a MuxStateView in a set-up activity under the app's light theme and puts it into an
 * error-like state with a title, a button and GONE visibility. It then calls showEmptyState and
 * checks through the binding that the view and its layout are visible, the title and content come
 * from the empty-state strings, the image comes from the empty-state drawable, and both buttons
 * are gone.
 */
package app.conversation2

import android.view.ContextThemeWrapper
import android.view.View
import androidx.activity.ComponentActivity
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat list's empty state: a state view that showed an error with a button now shows the empty icon, title and content, and no button. */
@RunWith(RobolectricTestRunner::class)
class MuxStateViewKtTest {
    @Test
    fun theEmptyStateShowsItsIconTitleAndContentWithoutAButton() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Wrapped in MuxTheme_App_Light so the view inflates with that theme's attributes rather
        // than the activity's default.
        val view = MuxStateView(ContextThemeWrapper(activity, R.style.MuxTheme_App_Light))
        view.setStateTitle("error")
        view.setStateButton("retry")
        view.visibility = View.GONE

        // showEmptyState returns the same view, so calls on it can be chained.
        assertEquals(view, view.showEmptyState())

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.VISIBLE, view.binding.layout.visibility)
        assertEquals(activity.getString(R.string.empty_state_title), view.binding.titleText.text.toString())
        assertEquals(activity.getString(R.string.empty_state_content), view.binding.messageText.text.toString())
        assertEquals(View.VISIBLE, view.binding.messageText.visibility)
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which identifies the icon.
        assertEquals(R.drawable.empty_state_icon, shadowOf(view.binding.image.drawable).createdFromResId)
        // The retry button set earlier must be hidden, and so must the secondary one, which this
        // test never sets.
        assertEquals(View.GONE, view.binding.button.visibility)
        assertEquals(View.GONE, view.binding.secondaryButton.visibility)
    }
}
