/*
 * Inflates the address management layout and drives its pickup card through bind(). shown() reads
 * back every visible, non-empty text. One warehouse is bound, then a copy with another region id
 * and type, then null. The test checks the texts, that the child count holds across rebinding, and
 * that a null warehouse hides the card.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.StringRes2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressManageFragmentBinding
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.data.Warehouse
import seller.data.WarehouseGeo

/** The address page's cards: each shows its warehouse in the layout of the warehouse's region. */
@RunWith(RobolectricTestRunner::class)
class AddressCardTest {
    /**
     * Inflating through this themed wrapper gives the layout the app theme's attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    /**
     * Depth-first list of the texts of visible, non-empty TextViews. Only each view's own
     * visibility is checked, so a visible text inside a gone parent would still be counted.
     */
    private fun shown(view: View): List<String> = when {
        view is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cardShowsTheWarehouseInItsRegionsLayoutAndHidesWithoutOne() {
        val page = SellerInfoAddressManageFragmentBinding.inflate(LayoutInflater.from(context))
        val card = page.pickupAddressCard
        val warehouse = Warehouse(
            geoIdL0 = "6252001", warehouseType = 1, warehouseContactPeople = "Ann Lee", mobile = "(+1)5550100",
            detail = "1 Main St", geos = listOf(WarehouseGeo(geoName = "California"), WarehouseGeo(geoName = "Irvine")),
        )

        // Every bind in this test passes null as the second argument.
        card.bind(warehouse, null)

        // The mobile (+1)5550100 shows as "+1 5550100", and the two geo names are joined with " -
        // " in order.
        val texts = shown(card)
        assertTrue(texts.toString(), texts.containsAll(listOf(context.getString(StringRes2.pickupAddressTitle), "Ann Lee",
            "+1 5550100", "1 Main St", "California - Irvine")))
        // No zip code and no unit: those lines are hidden.
        assertEquals(5, texts.size)

        // A later bind for another region keeps the first layout's views.
        val views = card.childCount
        // Only the region id and the type change, so the title switches to the return-address
        // title.
        card.bind(warehouse.copy(geoIdL0 = "2510769", warehouseType = 2), null)
        assertEquals(views, card.childCount)
        assertTrue(shown(card).contains(context.getString(StringRes2.returnAddressTitle)))

        // A null warehouse hides the whole card rather than emptying its fields.
        card.bind(null, null)
        assertEquals(View.GONE, card.visibility)
    }
}
