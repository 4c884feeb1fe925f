/*
 * Read-only field that shows the chosen districts joined by ' - ' and opens a district picker when
 * its container is tapped. The picker starts from the previous selection, or else from the cached
 * seller's base region, and writes its result back through selectedDistricts, whose setter
 * refreshes the text.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.selralin.seller.business.sellerinfo.region_picker.DistrictPickerFragment
import app.registry.ServiceRegistry
import logistics.data.District
import app.resources4.LayoutIds
import com.selralin.seller.business.user.service.IUserService as UserService

class AreaSelectField : MuxEditTextField {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attrs)

    init {
        // Typing is disabled, so the text only changes through selectedDistricts.
        input.isEnabled = false
        setSuffixRes(LayoutIds.selectSuffixIcon)
        binding.inputContainer.setOnClickListener {
            onGainFocusAction()
            showDistrictPicker()
        }
    }

    var selectedDistricts: List<District>? = null
        set(value) {
            // null clears the text; a district with a null name adds an empty segment.
            field = value
            value?.let {
                setText(value.joinToString(" - ") {
                    districtName(it)
                })
            } ?: setText("")
        }

    private fun districtName(district: District): String {
        return district.name ?: ""
    }

    private fun showDistrictPicker() {
        val user = ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService")
            .getCachedCommonData(true)
        // With no cached seller base region, focus is released and no picker opens.
        val baseGeoIdL0 = user?.seller?.baseGeoIdL0 ?: run {
            onLoseFocusAction()
            return
        }
        // Without a previous selection the picker starts at the seller's base region
        var list = listOf(
            District(null, baseGeoIdL0)
        )
        selectedDistricts?.let {
            // An empty selection is treated like none.
            if (it.isNotEmpty()) {
                list = it
            }
        }
        onGainFocusAction()
        // The cast throws unless the view sits in a FragmentActivity; dismissing the picker
        // releases focus.
        DistrictPickerFragment.show(context as FragmentActivity, list,
            onSelect = {
                selectedDistricts = it
            },
            onDismiss = {
                onLoseFocusAction()
            }
        )
    }
}
