/*
 * Checks that a piece bound with bindFragment follows its fragment's view. It gets its view and
 * resume when the fragment is added, and it is destroyed and dropped from the Assembler when the
 * fragment is removed. PieceFragment returns a FrameLayout with id CONTAINER as its root and binds
 * a Piece into it once the view exists. Piece writes each callback into the shared events list,
 * whose order the test asserts.
 */
package assem.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.view.UIContentAssem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindFragmentTest {
    /**
     * Each overridden callback appends one word to the companion's events, so the list records the
     * order in which they ran.
     */
    class Piece : UIContentAssem() {
        override fun onViewCreated(view: View) { events += "view" }
        override fun onResume() { events += "resume" }
        override fun onDestroy() { events += "destroy" }
    }

    class PieceFragment : Fragment() {
        /**
         * The root view itself carries CONTAINER, the id that containerId names below.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Bound in onViewCreated, when the root view returned by onCreateView is in place to
            // hold the piece.
            bindFragment {
                uiContentAssem(this@PieceFragment) {
                    containerId(CONTAINER)
                    assemClass(Piece::class)
                }
            }
        }
    }

    @Test
    fun aBoundFragmentsPiecesFollowItsViewAndGoWithIt() {
        // events lives in the companion and so outlasts each test; clearing it first keeps earlier
        // runs out of the assertions.
        events.clear()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val fragment = PieceFragment()
        // commitNow runs the transaction before returning, and the activity is already resumed, so
        // the fragment and its piece reach resume here.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(listOf("view", "resume"), events)
        // While the fragment is attached, its activity's Assembler holds a component for it.
        assertNotNull(Assembler.of(activity).getComponent(fragment))

        // Removing the fragment destroys its view, which takes the piece with it: the last event
        // is destroy and the fragment's component is gone.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals("destroy", events.last())
        assertNull(Assembler.of(activity).getComponent(fragment))
    }

    companion object {
        const val CONTAINER = 0x7f0f0002
        /**
         * Shared by every Piece instance and the test, and cleared only by the test itself.
         */
        val events = mutableListOf<String>()
    }
}
