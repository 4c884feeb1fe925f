/*
 * Renders one warehouse address as a card whose sub-layout is chosen once, by geo id, on the first
 * non-null bind. bind hides the card for a null warehouse; otherwise inflateLayout picks a binding
 * in bindViews, stores its text views in the view fields, and sets padding, background and
 * vertical orientation. Each bindX method then copies one warehouse field into its view and hides
 * the view when the value is empty. Views that the chosen layout does not supply stay null, so
 * their bindX calls do nothing.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressCardBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressCardGbBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressCardSgBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressCardUsBinding
import kotlin.math.roundToInt
import app.ids.IconResources
import app.ids.StringRes2
import seller.data.Warehouse
import seller.data.WarehouseGeo

class AddressCard : LinearLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attrs, defStyleAttr)

    /**
     * Set after the first inflation and never reset, so later binds keep the first layout even if
     * the geo id changes.
     */
    private var initialized = false
    private var warehouse: Warehouse? = null
    private var binding: ViewBinding? = null

    /**
     * Filled by bindViews per layout: the Us layout leaves detailView null, Sg leaves regionsView
     * null, Gb leaves detailView and postcodeView null, and the default leaves streetView,
     * detailView and postcodeView null.
     */
    private var typeView: MuxTextView? = null
    private var nameView: MuxTextView? = null
    private var regionsView: MuxTextView? = null
    private var districtView: MuxTextView? = null
    private var streetView: MuxTextView? = null
    private var detailView: MuxTextView? = null
    private var postcodeView: MuxTextView? = null
    private var addressLineView: MuxTextView? = null

    fun bind(warehouse: Warehouse?, geoId: String?) {
        this.warehouse = warehouse
        // A null warehouse returns before inflation, so no layout is chosen until a non-null
        // warehouse arrives.
        if (warehouse == null) {
            this.visibility = GONE
            return
        } else {
            this.visibility = VISIBLE
        }

        // Must run before the bindX calls, which write into views that only exist after inflation.
        inflateLayout(warehouse, geoId)

        bindType(warehouse)
        bindName(warehouse)
        bindDistrict(warehouse)
        bindRegions(warehouse)
        bindStreet(warehouse)
        bindDetail(warehouse)
        bindPostcode(warehouse)
        bindAddressLine(warehouse)
    }

    private fun bindType(warehouse: Warehouse) {
        // Only warehouseType 1 or 2 maps to a title; any other value leaves typeView's current
        // text and visibility untouched.
        val typeRes = when (warehouse.warehouseType) {
            AddressKind.PICKUP_ADDRESS.value -> AddressKind.PICKUP_ADDRESS.titleRes
            AddressKind.RETURN_ADDRESS.value -> AddressKind.RETURN_ADDRESS.titleRes
            else -> null
        }
        if (typeRes != null) {
            typeView?.text = context.getString(typeRes)
        }
    }

    private fun bindName(warehouse: Warehouse) {
        nameView?.visibility = if(warehouse.warehouseContactPeople.isNullOrEmpty()) GONE else VISIBLE
        nameView?.text = warehouse.warehouseContactPeople
    }

    private fun bindRegions(warehouse: Warehouse) {
        // A geo with a null geoName adds an empty segment, e.g. names A and null give 'A - '; an
        // empty geos list gives '' and hides the view.
        val regions = warehouse.geos.joinToString(" - ") { geo ->
            geoName(geo)
        }
        regionsView?.visibility = if(regions.isNullOrEmpty()) GONE else VISIBLE
        regionsView?.text = regions
    }

    private fun geoName(geo: WarehouseGeo): String {
        return geo.geoName ?: ""
    }

    private fun bindDistrict(warehouse: Warehouse) {
        // Parentheses are dropped from the displayed value
        val district = warehouse.mobile?.replace(")", " ")?.replace("(", "")
        districtView?.visibility = if(district.isNullOrEmpty()) GONE else VISIBLE
        districtView?.text =  district
    }

    private fun bindStreet(warehouse: Warehouse) {
        // streetView shows zipcode, detailView geoNameL0 and postcodeView unitFloor; each is
        // hidden when its value is null or empty.
        streetView?.visibility = if(warehouse.zipcode.isNullOrEmpty()) GONE else VISIBLE
        streetView?.text = warehouse.zipcode
    }

    private fun bindDetail(warehouse: Warehouse) {
        detailView?.visibility = if(warehouse.geoNameL0.isNullOrEmpty()) GONE else VISIBLE
        detailView?.text = warehouse.geoNameL0
    }

    private fun bindPostcode(warehouse: Warehouse) {
        postcodeView?.visibility = if (warehouse.unitFloor.isNullOrEmpty()) GONE else VISIBLE
        postcodeView?.text = warehouse.unitFloor
    }

    private fun bindAddressLine(warehouse: Warehouse) {
        addressLineView?.visibility = if(warehouse.detail.isNullOrEmpty()) GONE else VISIBLE
        addressLineView?.text = warehouse.detail
    }

    private fun inflateLayout(warehouse: Warehouse, geoId: String?) {
        // Inflation attaches views to this card, so the guard keeps a second bind from adding
        // another set of children.
        if (initialized) return

        bindViews(warehouse, geoId)

        // Values are converted with system display metrics and rounded, e.g. at density 2.75, 12dp
        // gives 33px and 16dp gives 44px.
        val padding12Px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
        ).roundToInt()
        val padding16Px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).roundToInt()
        applyPadding(padding12Px, padding16Px, padding12Px, padding16Px)
        setBackgroundResource(IconResources.addressCardBackground)

        orientation = VERTICAL

        initialized = true
    }

    // The card layout is chosen by the warehouse's geo id, falling back to the given one
    private fun bindViews(warehouse: Warehouse?, geoId: String?) {
        val currentGeoId = if (warehouse?.geoIdL0.isNullOrEmpty()) geoId else warehouse?.geoIdL0
        // Ids 2510769 and 2635167 share the Gb binding; null and any unlisted id use the default
        // binding.
        when (currentGeoId) {
            "6252001" -> {
                SellerInfoAddressCardUsBinding.inflate(LayoutInflater.from(context), this).let {
                    this.binding = it
                    typeView = it.tvTitle
                    nameView = it.tvName
                    districtView = it.tvContact
                    streetView = it.tvPrimary
                    postcodeView = it.tvAddress2
                    addressLineView = it.tvAddress1
                    regionsView = it.tvAddress3
                }
            }
            "1880251" -> {
                SellerInfoAddressCardSgBinding.inflate(LayoutInflater.from(context), this).let {
                    this.binding = it
                    typeView = it.tvTitle
                    nameView = it.tvPrimary
                    districtView = it.tvContact
                    streetView = it.tvAddress3
                    postcodeView = it.tvAddress2
                    addressLineView = it.tvAddress1
                    detailView = it.tvAddressExtra
                }
            }
            "2510769", "2635167" -> {
                SellerInfoAddressCardGbBinding.inflate(LayoutInflater.from(context), this).let {
                    this.binding = it
                    typeView = it.tvPrimary
                    nameView = it.tvName
                    districtView = it.tvContact
                    streetView = it.tvAddress2
                    regionsView = it.tvAddress3
                    addressLineView = it.tvAddress1
                }
            }
            else -> {
                SellerInfoAddressCardBinding.inflate(LayoutInflater.from(context), this).let {
                    this.binding = it
                    typeView = it.tvPrimary
                    nameView = it.tvName
                    districtView = it.tvAddress3
                    addressLineView = it.tvAddress1
                    regionsView = it.tvAddress2
                }
            }
        }
    }

    /**
     * value is compared with warehouse.warehouseType in bindType; titleRes is the string then
     * shown in typeView.
     */
    enum class AddressKind(val value: Int, val titleRes: Int) {
        PICKUP_ADDRESS(1, StringRes2.pickupAddressTitle),
        RETURN_ADDRESS(2, StringRes2.returnAddressTitle)
    }

    companion object
}
