/*
 * Gson-mapped settings that list the regions offering shop closure and a PDF link for each region
 * code.
 */
package app.accountdelete

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields absent from
 * the source keep the GB/US defaults.
 */
data class AccountDeleteSettingConfig(
    // 开放注销功能的区域列表
    @SerializedName("shop_closure_region_list")
    val shopClosureRegionList: List<String> = listOf("GB", "US"),
    @SerializedName("shop_closure_pdf")
    val pdf: Map<String, String> = mapOf("GB"  to "https://static.example/obj/Closure_of_Your_Account_uk.pdf" , "US" to "https://static.example/obj/Closure_of_Your_Account_us.pdf" )
)
