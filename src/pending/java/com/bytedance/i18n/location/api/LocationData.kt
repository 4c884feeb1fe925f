/*
 * Models one location result: coordinates, time, accuracy, provider, error code and message, plus
 * optional encrypted and geocoded extras, with Gson JSON names. Instances come from a platform
 * Location via from or mock, from JSON via fromJsonString, or from shared error instances that
 * pair a negative errCode with a message; success results carry errCode 0.
 */
package com.bytedance.i18n.location.api

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.bytedance.i18n.location.api.internal.GsonHelper
import invoker.ClipboardInvoker
import java.util.Locale
import codepoint.CodePointInfo as CallContext

data class LocationData (
	@SerializedName("latitude") private var latitude : Double = 0.0,
	@SerializedName("longitude") private var longitude : Double = 0.0,
	@SerializedName("timestamp") private var timestamp : Long = 0,
	@SerializedName("err_code") private val errCode : Int = -1005,
	@SerializedName("err_msg") private var errMsg : String? = "No Data",
	@SerializedName("fuzz_type") private var fuzzType : Int = 0,
	@SerializedName("is_cache") private var isCache : Boolean = false,
	@SerializedName("accuracy") private val accuracy: Double = 0.0,
	@SerializedName("provider") private val provider: String? = null,
	// derived from the provider name unless given
	@SerializedName("locate_type") private val locateType: Int = providerCode(provider),
	@SerializedName("encrypted_lat") private var encryptedLatitude : String = "",
	@SerializedName("encrypted_lon") private var encryptedLongitude : String = "",
	private var reversedGeo: ReversedGeo? = null,
	private var district: String? = null,
	@SerializedName("coordinate_system") private val coordinateSystem: String = "wgs84",
	@SerializedName("address") private var address: Address? = null,
	private var encryptedGeoHash: String? = null,
	private var encryptedH3: String? = null,
	private var encryptedS2: String? = null
) {
	companion object {
		/**
		 * Maps a provider name to a numeric type regardless of case: "GPS" lowercases to "gps" and
		 * gives 1, while null, "" or an unlisted name such as "passive" gives 0. Locale.ROOT keeps
		 * the lowercasing independent of the device language.
		 */
		private fun providerCode(provider : String?) : Int{
			return when(provider?.lowercase(Locale.ROOT)) {
				"gps" -> 1
				"fused" -> 10
				"network" -> 4
				"mock" -> 11
				else -> 0
			}
		}

		/**
		 * Unlike the other error instances, this one is built eagerly; each getter returns one
		 * shared instance, not a new object.
		 */
		val empty : LocationData
			get() = EMPTY

		val unknown : LocationData
			get() = unknownLazy.value

		val notInitialized : LocationData
			get() = notInitializedLazy.value

		val certFailed : LocationData
			get() = certFailedLazy.value

		val timeout : LocationData
			get() = timeoutLazy.value

		val noPermission : LocationData
			get() = noPermissionLazy.value

		val notConsented : LocationData
			get() = notConsentedLazy.value

		val background : LocationData
			get() = backgroundLazy.value

		val invalidRegion : LocationData
			get() = invalidRegionLazy.value

		val noProvider : LocationData
			get() = noProviderLazy.value

		val regionBlocked : LocationData
			get() = regionBlockedLazy.value

		/**
		 * Differs from the constructor defaults only by provider "", which still yields locateType
		 * 0.
		 */
		private val EMPTY : LocationData = LocationData(
			errCode = -1005,
			errMsg = "No Data",
			provider = ""
		)

		/**
		 * Built on first access; Kotlin's default lazy is synchronized, so concurrent first reads
		 * share one instance.
		 */
		private val unknownLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -999,
			errMsg = "Unknown Error"
		) }

		private val notInitializedLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1004,
			errMsg = "Not Initialized"
		) }

		private val certFailedLazy : Lazy<LocationData> = lazy {  LocationData (
			errCode = -1002,
			errMsg = "Cert Failed"
		) }

		private val timeoutLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1001,
			errMsg = "Timeout"
		) }

		private val noPermissionLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1000,
			errMsg = "No Permission"
		) }

		private val notConsentedLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1003,
			errMsg = "Not Consented"
		) }

		private val backgroundLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1006,
			errMsg = "Background"
		) }

		private val invalidRegionLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1007,
			errMsg = "Invalid Region"
		) }

		private val noProviderLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1008,
			errMsg = "No Provider"
		) }

		private val regionBlockedLazy : Lazy<LocationData> = lazy { LocationData (
			errCode = -1009,
			errMsg = "Region Blocked"
		) }

		/**
		 * Success result stamped with the current time and zero coordinates; provider "mock" gives
		 * locateType 11.
		 */
		fun mock(): LocationData {
			val currentTime = System.currentTimeMillis()
			return LocationData(timestamp = currentTime, errCode = 0, errMsg = "Success", provider = "mock")
		}

		fun mock(location: Location): LocationData {
			// Takes coordinates and time from the Location but forces accuracy 0.0 and provider
			// "mock", so locateType is 11 whatever the real provider.
			return LocationData(latitude = ClipboardInvoker.getLatitude(location, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6abexR8WXbuK7oKzkkYkiae5jJWrUF1iVRUw=", null)), longitude = ClipboardInvoker.getLongitude(location, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6abexR8WXbuK7oKzkkYkiae5jJWrUF1iVRUw=", null)), timestamp = location.time, errCode = 0, errMsg = "Success", fuzzType = 0, isCache = false, accuracy = 0.0, provider = "mock")
		}

		fun from(location: Location?, fuzzType: Int): LocationData {
			// A null location yields the shared empty instance (errCode -1005), not a new object.
			if (location == null) {
				return LocationData.empty
			}
			// The Float accuracy is widened to Double, the provider sets locateType (e.g.
			// "network" gives 4), and any fuzzType other than 1, such as 2, is stored as 0.
			return LocationData(latitude = ClipboardInvoker.getLatitude(location, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6abexR8WXbuK7oKzkkYkiae5jJWrUF1iVRUw=", null)),
				longitude = ClipboardInvoker.getLongitude(location, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6abexR8WXbuK7oKzkkYkiae5jJWrUF1iVRUw=", null)),
				timestamp = location.time,
				errCode = 0,
				errMsg = "Success",
				fuzzType = if (fuzzType == 1) 1 else 0,
				isCache = false,
				accuracy = location.accuracy.toDouble(),
				provider = location.provider)
		}

		fun fromJsonString(str: String): LocationData? {
			// Any Throwable from parsing, such as a JSON syntax error, becomes null.
			return try {
				GsonHelper.gsonCompat().fromJson(str, LocationData::class.java)
			} catch (t : Throwable){
				null
			}
		}
	}
}
