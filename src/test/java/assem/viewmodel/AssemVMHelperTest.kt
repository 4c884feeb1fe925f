/*
 * Checks that createAssemVMLazy gives two pieces of one activity the same view model when it is
 * scoped to the activity, and each piece its own in the default scope. ScreenActivity lays out two
 * containers in onCreate and assembles a CountAssem into each. The test then compares the view
 * models the pieces resolve. It also checks that the activity-scoped one stores its data in the
 * activity's component in the Assembler.
 */
package assem.viewmodel

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import torravan.AssemConfigs
import torravan.AssemScope2

@RunWith(RobolectricTestRunner::class)
class AssemVMHelperTest {
    /**
     * The state both scopes hold; the default lets initialState build it with no arguments.
     */
    data class Count(val value: Int = 0) : ViewState

    class CountViewModel : AssemViewModel<Count>() {
        override fun initialState() = Count()
    }

    class CountAssem : UIContentAssem() {
        /**
         * Activity-scoped: both pieces are expected to get the same instance. Its key lambda
         * yields the same text as own's, "assem_" followed by the view model's class name, so the
         * two properties differ only in their scope argument.
         */
        val shared: CountViewModel by createAssemVMLazy(
            { CountViewModel::class }, AssemScope2.ActivityScope, AssemConfigs.shared,
            { "assem_" + CountViewModel::class.java.name }, { it }, null, true,
        )
        /**
         * Default scope with the same key as shared, yet the test expects an instance apart from
         * shared and apart from the other piece's own.
         */
        val own: CountViewModel by createAssemVMLazy(
            { CountViewModel::class }, AssemScope2.DefaultScope, AssemConfigs.shared,
            { "assem_" + CountViewModel::class.java.name }, { it }, null, true,
        )
    }

    class ScreenActivity : FragmentActivity() {
        /**
         * Set inside assemble during onCreate; reading either before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var first: CountAssem
        lateinit var second: CountAssem

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Each piece needs a container of its own in the content view, so FIRST and SECOND
            // must be distinct ids.
            setContentView(LinearLayout(this).apply {
                addView(FrameLayout(context).apply { id = FIRST })
                addView(FrameLayout(context).apply { id = SECOND })
            })
            assemble {
                // The result is cast to CountAssem, matching assemClass; a different class there
                // would throw ClassCastException here.
                first = uiContentAssem(this@ScreenActivity) {
                    containerId(FIRST)
                    assemClass(CountAssem::class)
                } as CountAssem
                second = uiContentAssem(this@ScreenActivity) {
                    containerId(SECOND)
                    assemClass(CountAssem::class)
                } as CountAssem
            }
        }
    }

    @Test
    fun activityScopedViewModelIsSharedAndHoldsTheActivitysDataWhileDefaultScopeIsEachPiecesOwn() {
        // setup() runs create, start and resume, so both pieces are assembled before the
        // assertions read first and second.
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

        assertSame(activity.first.shared, activity.second.shared)
        // The activity's component in the Assembler is the very object the shared view model
        // returns as its data store.
        assertSame(Assembler.of(activity).componentOf(activity), activity.first.shared.getDataStore())
        assertNotSame(activity.first.own, activity.second.own)
        // Same class and key, different scope: the instances must differ.
        assertNotSame(activity.first.shared, activity.first.own)
    }

    companion object {
        /**
         * Only distinctness matters for these ids: each names one container in ScreenActivity's
         * layout.
         */
        const val FIRST = 0x7f0f0011
        const val SECOND = 0x7f0f0012
    }
}
