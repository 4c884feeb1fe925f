/*
 * Tests AddressEditCard. The card picks a layout by the warehouse's top-level geo id, or by a
 * region id when no warehouse is given. It then fills the layout, reports unsaved edits, validates
 * required fields, shows server verdicts under their fields, and builds a warehouse back. Each
 * test reads the card's fields through the generated bindings. Bindings from two modules are bound
 * to the same card views, and both must find the same fields.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.view.ContextThemeWrapper
import android.view.View
import app.ids.StringRes2
import app.seller.enums.ErrorType
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardUsBinding
import com.bytedance.i18n.magellan.business.seller_info.impl.databinding.SellerInfoAddressEditCardUsBinding as SellerInfoUsBinding
import com.bytedance.i18n.magellan.business.seller_info.impl.databinding.SellerInfoAddressEditCardBinding as SellerInfoDefaultBinding
import com.bytedance.i18n.magellan.business.seller_info.impl.databinding.SellerInfoAddressEditCardGbBinding as SellerInfoGbBinding
import com.bytedance.i18n.magellan.business.seller_info.impl.databinding.SellerInfoAddressEditCardSgBinding as SellerInfoSgBinding
import com.bytedance.i18n.magellan.business.seller_info.impl.databinding.SellerInfoAddAddressFragmentBinding as SellerInfoPageBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddAddressFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardEsBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardGbBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardSgBinding
import android.view.LayoutInflater
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.data.Warehouse
import seller.data.WarehouseGeo
import validation.AddressFieldItem

/** The address edit card: a warehouse's fields in its region's layout, edited, checked and built back. */
@RunWith(RobolectricTestRunner::class)
class AddressEditCardTest {
    /**
     * Inflating through this themed wrapper gives the cards the app theme's attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    /**
     * Shared by the first two tests. Its geo id selects the layout read through the Us bindings,
     * and its mobile carries a "(1)" prefix.
     */
    private val warehouse = Warehouse(
        geoIdL0 = "6252001", warehouseType = 1, warehouseContactPeople = "Ann Lee", mobile = "(1)5550100",
        detail = "1 Main St", zipcode = "92618", unitFloor = "2F",
        geos = listOf(WarehouseGeo("g1", "California"), WarehouseGeo("g2", "Irvine")),
    )

    /**
     * The text of an edit field as shown, for comparison with plain strings.
     */
    private fun MuxEditTextField.shown() = getText().toString()

    @Test
    fun theCardShowsTheWarehouseInItsRegionsFieldsAndBuildsTheEditedOne() {
        val card = AddressEditCard(context)
        // Binds a warehouse with a null region id. The third test does the opposite: no warehouse,
        // only a region id.
        card.bindWarehouse(warehouse, null)

        // Both bindings of the US card find the same fields.
        val us = SellerInfoAddressEditCardUsBinding.bind(card)
        // A binding of the same layout name from the other module, bound to the same card.
        val other = SellerInfoUsBinding.bind(card)
        assertEquals(context.getString(StringRes2.pickupAddressTitle), us.titleText.text.toString())
        assertEquals("Ann Lee", us.firstEditField.shown())
        // The "(1)" prefix of the stored mobile is not part of the phone field's text.
        assertEquals("5550100", us.phoneField.shown())
        assertEquals("92618", us.secondEditField.shown())
        // The area field joins the geo names in order with " - ".
        assertEquals("California - Irvine", us.areaField.shown())
        assertEquals("1 Main St", us.thirdEditField.shown())
        assertEquals("2F", us.fourthEditField.shown())
        // Both bindings must return the same view object, not merely equal views.
        assertEquals(us.thirdEditField, other.addressField)
        // Binding alone is not an unsaved change.
        assertFalse(card.hasUnsavedChanges())

        us.thirdEditField.setText("2 Main St")
        // The trailing newline shows that line breaks are dropped when the warehouse is built.
        us.secondEditField.setText("92620\n")

        assertTrue(card.hasUnsavedChanges())
        val built = card.buildWarehouse()
        assertEquals("2 Main St", built.detail)
        // Line breaks are dropped from what is typed.
        assertEquals("92620", built.zipcode)
        // The area was not edited, so the geos keep the ids of the bound warehouse.
        assertEquals(listOf("g1", "g2"), built.geos.map { it.geoId })
        // Fields that were not edited carry over from the bound warehouse.
        assertEquals("Ann Lee", built.warehouseContactPeople)
    }

    @Test
    fun emptyRequiredFieldsAreReportedByKeyAndTheServersVerdictShowsUnderItsField() {
        val card = AddressEditCard(context)
        // A null contact and an empty detail leave both required fields empty.
        card.bindWarehouse(warehouse.copy(warehouseContactPeople = null, detail = ""), null)
        val us = SellerInfoAddressEditCardUsBinding.bind(card)

        // Keys come back in field order, and the empty contact field is reported as shop_name.
        assertEquals(listOf("shop_name", "detail"), card.validateFields().map { it.key })
        // validateFields also writes the required message into the field's leading text.
        assertEquals(context.getString(StringRes2.detailRequired), us.thirdEditField.binding.leadingText.text.toString())

        // hideAllErrors clears the leading texts that validation set.
        card.hideAllErrors()
        assertEquals(View.GONE, us.thirdEditField.binding.leadingText.visibility)
        // A verdict with key post_code shows under the second field, the ZIP field in this layout.
        card.showErrors(listOf(AddressFieldItem("post_code", "Check the ZIP code", ErrorType.ERROR, null)))
        // The leading text under the field is where both local and server messages appear.
        val tip: MuxTextView = us.secondEditField.binding.leadingText
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Check the ZIP code", tip.text.toString())
        // An optional field that is empty stays quiet.
        us.fourthEditField.setText("")
        // The unit field is now empty, so a verdict for it stays hidden.
        card.showErrors(listOf(AddressFieldItem("unit_floor", "Check the unit", ErrorType.ERROR, null)))
        assertEquals(View.GONE, us.fourthEditField.binding.leadingText.visibility)
    }

    @Test
    fun aNewCardForARegionWithoutAreaFieldShowsTheRegionAndBuildsItsGeo() {
        val card = AddressEditCard(context)
        // No warehouse, only the region id that the Sg bindings below fit.
        card.bindWarehouse(null, "1880251")

        val sg = SellerInfoAddressEditCardSgBinding.bind(card)
        // The card fills the second field with the region's name from its resource.
        val name = context.getString(app.region2.Countries.sg.regionNameRes)
        assertEquals(name, sg.secondEditField.shown())
        // The built geos hold only the region id with that name.
        assertEquals(listOf(WarehouseGeo("1880251", name)), card.buildWarehouse().geos)
    }

    @Test
    fun eachRegionsCardHoldsOneFieldPerJobThatBothItsBindingsFind() {
        // Each card is bound to a warehouse holding only a region id. Null gives the default
        // layout.
        fun card(geoId: String?) = AddressEditCard(context).apply { bindWarehouse(Warehouse(geoIdL0 = geoId), null) }
        // Counts only the direct MuxEditTextField children of the card.
        fun fields(view: AddressEditCard) = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<MuxEditTextField>()

        val default = card(null)
        // The default layout's detail field is etDetail in one binding and addressField in the
        // other.
        assertEquals(SellerInfoAddressEditCardBinding.bind(default).etDetail, SellerInfoDefaultBinding.bind(default).addressField)
        // Four edit fields for the default layout; the region cards below hold five, six and five.
        assertEquals(4, fields(default).size)
        val gb = card("2635167")
        assertEquals(SellerInfoAddressEditCardGbBinding.bind(gb).secondEditField, SellerInfoGbBinding.bind(gb).postcodeField)
        assertEquals(5, fields(gb).size)
        val sg = card("1880251")
        assertEquals(SellerInfoAddressEditCardSgBinding.bind(sg).fifthEditField, SellerInfoSgBinding.bind(sg).detailField)
        assertEquals(6, fields(sg).size)
        // The Es binding is bound through the first field's parent. ViewBinding's bind throws if a
        // view it requires is missing.
        assertEquals(5, fields(card("2510769")).also { SellerInfoAddressEditCardEsBinding.bind(it.first().parent as View) }.size)

        // The full page layout is inflated on its own.
        val page = LayoutInflater.from(context).inflate(R.layout.seller_info_add_address_fragment, null)
        // Binding only checks that bind finds every view it requires.
        SellerInfoAddAddressFragmentBinding.bind(page)
    }

    @Test
    fun theSellerInfoPageBindsItsCardsInItsScrolledContent() {
        // The other module's add-address page layout, inflated without a parent.
        val page = LayoutInflater.from(context).inflate(R.layout.seller_info_impl_add_address_fragment, null)
        val binding = SellerInfoPageBinding.bind(page)
        // The page's root view is the page container itself.
        assertEquals(page, binding.pageContainer)
        // The content layout holds exactly these three views, in this order.
        assertEquals(listOf(binding.addressCardCn, binding.addressCardSg, binding.fulfillBySeller),
            (0 until binding.contentLayout.childCount).map { binding.contentLayout.getChildAt(it) })
        // The scroll view's only checked child is the content layout.
        assertEquals(binding.contentLayout, binding.contentLayoutScrollView.getChildAt(0))
        // The state view sits directly inside its container.
        assertEquals(binding.stateViewContainer, binding.stateView.parent)
    }
}
