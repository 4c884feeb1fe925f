/*
 * Turns a person's details into JSON with Gson, which writes each property under its annotated
 * key, so the output uses those PascalCase names rather than the Kotlin ones.
 */
package oblavo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Personal details, serialised with Gson.
 */
data class PersonInfo(
    @SerializedName("PrincipalName")
    val principalName: String,
    @SerializedName("AliasName")
    val aliasName: String,
    @SerializedName("HanYuPinYinName")
    val hanYuPinYinName: String,
    @SerializedName("HanYuPinYinAliasName")
    val hanYuPinYinAliasName: String,
    @SerializedName("MarriedName")
    val marriedName: String,
    @SerializedName("DateOfBirth")
    val dateOfBirth: String,
    @SerializedName("Nationality")
    val nationality: String,
    @SerializedName("RegisteredAddress")
    val registeredAddress: String,
    @SerializedName("NRICOrFIN")
    val nRICOrFIN: String,
    @SerializedName("MobileNumber")
    val mobileNumber: String,
    @SerializedName("EmailAddress")
    val emailAddress: String,
    @SerializedName("Sex")
    val sex: String,
    @SerializedName("CPFEmployerHistory")
    val employerHistory: Map<String, String>,
    @SerializedName("MaritalStatus")
    val maritalStatus: Int
) {
    /**
     * Creates a fresh Gson on each call; employerHistory is written as a nested object under
     * CPFEmployerHistory and maritalStatus as a number.
     */
    fun toJson2(): String = Gson().toJson(this)
}
