/*
 * Holds a reverse-geocoded place (country, provincial and city-level areas, city, district,
 * country code, postal code) as nullable fields; Gson annotations map each field to a snake_case
 * JSON key, and each field defaults to null.
 */
package com.bytedance.i18n.location.api

import com.google.gson.annotations.SerializedName

data class ReversedGeo(
	//国名
	@SerializedName("country_name") private var countryName: String? = null,
	//省级行政区域名
	@SerializedName("admin_area") private var adminArea: String? = null,
	//市级行政区域名
	@SerializedName("sub_admin_area") private var subAdminArea: String? = null,
	//城市名
	@SerializedName("city_name") private var cityName: String? = null,
	//行政区名
	@SerializedName("district_name") private var districtName: String? = null,
	//国家代码
	@SerializedName("country_code") private var countryCode: String? = null,
	//邮政编码
	@SerializedName("zip_code") private var zipCode: String? = null) {
	companion object
}
