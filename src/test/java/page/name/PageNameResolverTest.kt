/*
 * Checks, under Robolectric, that loading an image url records the page its view sits on. The test
 * sets an activity's content to a frame, adds a fragment into that frame, and loads one url into a
 * view in the activity's frame and another into the fragment's view. It then looks up each url in
 * the cache. The expected names are the simple class names of the activity and the fragment.
 */
package page.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image2.ImageUrlPageCache
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.view.SimpleDraweeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The image loader records, for each image url it loads into a view, the page that view is on (the registry's IImageUrlUsedPage). */
@RunWith(RobolectricTestRunner::class)
class PageNameResolverTest {
    /**
     * The lookup should return this class's simple name for a view that is in no fragment.
     */
    class OrdersPage : FragmentActivity()

    class ProductsFragment : Fragment() {
        /**
         * Returns a bare frame, so the test can cast requireView() to FrameLayout and add image
         * views to it.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /**
     * The view is added to its parent before the load, so it already sits on the page whose name
     * should be recorded.
     */
    private fun loadInto(parent: FrameLayout, url: String) {
        val image = SimpleDraweeView(parent.context)
        parent.addView(image)
        image.loadWithOptions(ImageOptions.build { urls = listOf(url) })
    }

    @Test
    fun anImageIsRecordedUnderItsFragmentElseItsActivity() {
        val page = Robolectric.buildActivity(OrdersPage::class.java).setup().get()
        // A generated id is needed because the transaction below adds the fragment into this
        // container by id.
        val activityRoot = FrameLayout(page).apply { id = View.generateViewId() }
        page.setContentView(activityRoot)
        val fragment = ProductsFragment()
        // commitNow runs the transaction at once, so the fragment's view exists before
        // requireView() is called below.
        page.supportFragmentManager.beginTransaction().add(activityRoot.id, fragment).commitNow()

        loadInto(activityRoot, "https://img.invalid/orders.png")
        loadInto(fragment.requireView() as FrameLayout, "https://img.invalid/products.png")

        assertEquals("OrdersPage", ImageUrlPageCache.lookupPageName("https://img.invalid/orders.png"))
        assertEquals("ProductsFragment", ImageUrlPageCache.lookupPageName("https://img.invalid/products.png"))
    }
}
