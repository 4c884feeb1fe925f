/*
 * Handles the bridge call x.showRegionPicker by opening a district picker over the top activity
 * and returning the picked districts through the bridge callback. handle reads an optional title
 * and an optional districts array. When no districts arrive, it falls back to the seller's cached
 * base geo id from the user service, and fails if that is also missing. On selection,
 * sendDistricts maps each District to a DistrictJsbData, turns it into a JSONObject via Gson, and
 * sends the resulting array with onSuccess. The dismiss hook does nothing.
 */
package app.district

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.BridgeArray as ReadableArray2
import com.google.gson.Gson
import dalnelio.base.BaseStorageMethod
import logistics.data.District
import org.json.JSONArray
import org.json.JSONObject
import seller.address.region.RegionPickerNavigator

class DistrictVelmeNia : BaseStorageMethod() {
    override val name: String get() = "x.showRegionPicker"

    override fun handle(param: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        val title = param.getString("title")

        val parsedDistricts = parseDistricts(param)
        // A missing districts key and an empty array are treated alike; for example, districts: []
        // still falls back to the seller's base geo id.
        val finalDistricts = if (parsedDistricts.isNullOrEmpty()) {
            val defaultGeoId = ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
                .getCachedCommonData(true)
                ?.seller?.baseGeoIdL0

            if (defaultGeoId == null) {
                // Reports failure with code 0 and returns before any picker is shown.
                onFailure(callback, 0)
                return
            }
            // The fallback district carries only the geo id; its name is null.
            listOf(District(null, defaultGeoId))
        } else {
            parsedDistricts
        }

        val activity = ActivityTracker.getTopActivity()
        // A null top activity, or one that is not a FragmentActivity, also ends in failure code 0.
        if (activity is FragmentActivity) {
            ServiceRegistry.first(
                RegionPickerNavigator::class.java,
                "com/selralin/seller/business/sellerinfo/ISellerInfoService"
            ).showDistrictPicker(
                activity = activity,
                title = title.orEmpty(),
                initGeoIds = finalDistricts,
                onSelect = { districts -> sendDistricts(this, callback, districts) },
                onDismiss = { dialogInterface: DialogInterface ->
                    onDialogDismissed(
                        dialogInterface
                    )
                }
            )
        } else {
            onFailure(callback, 0)
        }
    }

    private fun IxdeNex.optArray(key: String): ReadableArray2? =
        if (hasKey(key)) getArray(key) else null

    private fun parseDistricts(param: IxdeNex): List<District>? {
        // An absent key yields null rather than an empty list, and handle treats both the same
        // way.
        val districtsArray = param.optArray("districts") ?: return null
        val districtsList = mutableListOf<District>()
        for (i in 0 until districtsArray.size()) {
            // Entries for which getMap yields null are skipped, so the list can be shorter than
            // the array.
            districtsArray.getMap(i)?.let { data ->
                val district = District(
                    name = data.getString("name"),
                    geonameId = data.getString("geoId")
                )
                districtsList.add(district)
            }
        }
        return districtsList.toList()
    }

    private fun sendDistricts(
        bridge: DistrictVelmeNia,
        callback: BridgeCallback,
        list: List<District>
    ) {
        // A failure while serializing one district is reported through Ensure and only that
        // district is left out. The remaining districts are still sent.
        val jsonData = buildMap {
            put("districts", JSONArray().also { array ->
                list.forEach { district ->
                    try {
                        array.put(
                            JSONObject(
                                Gson().toJson(
                                    DistrictJsbData(
                                        name = district.name,
                                        geoId = district.geonameId
                                    )
                                )
                            )
                        )
                    } catch (e: Exception) {
                        Ensure.reportThrowable(e)
                    }
                }

            })
        }
        // The bridge argument is the handler itself, passed in as this from the onSelect lambda.
        bridge.onSuccess(callback, jsonData)
    }

    private fun onDialogDismissed(dialog: DialogInterface) = Unit
}
