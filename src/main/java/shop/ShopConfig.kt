/*
 * Holds a shop's customer-service settings, with each property mapped to a JSON key through Gson's
 * SerializedName, and lets them pass between Android components as a Parcelable. writeToParcel
 * writes the fields one after another in constructor order, and createFromParcel reads them back
 * in that same order, so the two methods must always change together. Each nullable Long, Boolean
 * or enum is written after an int presence flag. Maps and lists are written after their size.
 * Nested ReviewResponse and SellerWorkingTime values write and read their own fields in the same
 * parcel.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import calendar.types.AutomaticResponseMode
import common.ReviewResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopConfig(
    @SerializedName("assignRule") val assignRule: Long,
    @SerializedName("assignLatest") val assignLatest: Long,
    @SerializedName("assignIdle") val assignIdle: Long,
    @SerializedName("userTimeoutMin") val userTimeoutMin: Long,
    @SerializedName("csTimeoutMin") val csTimeoutMin: Long,
    @SerializedName("welcome") val welcome: String,
    @SerializedName("welcomeReview") val welcomeReview: ReviewResponse,
    @SerializedName("isOpenWelcome") val isOpenWelcome: Boolean,
    @SerializedName("ext") val ext: Map<String, String>,
    @SerializedName("welcomeMaxLength") val welcomeMaxLength: Long?,
    @SerializedName("isEnableEditWelcome") val isEnableEditWelcome: Boolean?,
    @SerializedName("isOpenGreeting") val isOpenGreeting: Boolean?,
    @SerializedName("isSmartConfiguration") val isSmartConfiguration: Boolean?,
    @SerializedName("timeZone") val timeZone: String?,
    @SerializedName("isAutoReply") val isAutoReply: Boolean?,
    @SerializedName("workingTimes") val workingTimes: List<SellerWorkingTime>,
    @SerializedName("langToText") val langToText: Map<String, String>,
    @SerializedName("timezones") val timezones: List<String>,
    @SerializedName("isOpenRecommendAnswer") val isOpenRecommendAnswer: Boolean?,
    @SerializedName("isAllowAutomaticSending") val isAllowAutomaticSending: Boolean?,
    @SerializedName("isOpenAutomaticResponse") val isOpenAutomaticResponse: Boolean?,
    @SerializedName("automaticResponseMode") val automaticResponseMode: AutomaticResponseMode?,
    @SerializedName("standardTimezone") val standardTimezone: String?,
    @SerializedName("isDefaultShopIntelligentCSConfig") val isDefaultShopIntelligentCSConfig: Boolean?
) : Parcelable, Serializable {

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assignRule)
        out.writeLong(assignLatest)
        out.writeLong(assignIdle)
        out.writeLong(userTimeoutMin)
        out.writeLong(csTimeoutMin)
        out.writeString(welcome)
        // Written inline rather than through writeParcelable, so no class name goes into the
        // parcel; the reader must call ReviewResponse.CREATOR directly at the same position.
        welcomeReview.writeToParcel(out, flags)
        out.writeInt(if (isOpenWelcome) 1 else 0)
        out.writeInt(ext.size)
        // Each entry is written as a key string and then a value string; the size written just
        // before tells the reader how many pairs to read.
        ext.forEach { (key, value) -> out.writeString(key); out.writeString(value) }
        out.writeNullableLong(welcomeMaxLength)
        out.writeNullableBoolean(isEnableEditWelcome)
        out.writeNullableBoolean(isOpenGreeting)
        out.writeNullableBoolean(isSmartConfiguration)
        // No presence flag here, because Parcel.writeString stores null itself and readString
        // returns it.
        out.writeString(timeZone)
        out.writeNullableBoolean(isAutoReply)
        out.writeInt(workingTimes.size)
        workingTimes.forEach { it.writeToParcel(out, flags) }
        out.writeInt(langToText.size)
        langToText.forEach { (key, value) -> out.writeString(key); out.writeString(value) }
        out.writeStringList(timezones)
        out.writeNullableBoolean(isOpenRecommendAnswer)
        out.writeNullableBoolean(isAllowAutomaticSending)
        out.writeNullableBoolean(isOpenAutomaticResponse)
        // The enum is stored by its name, so renaming a constant breaks parcels that were written
        // with the old name.
        out.writeInt(if (automaticResponseMode == null) 0 else 1)
        automaticResponseMode?.let { out.writeString(it.name) }
        out.writeString(standardTimezone)
        out.writeNullableBoolean(isDefaultShopIntelligentCSConfig)
    }

    // Writes null as a single 0. Writes 42 as 1 followed by the long 42.
    private fun Parcel.writeNullableLong(value: Long?) {
        writeInt(if (value == null) 0 else 1)
        value?.let { writeLong(it) }
    }

    // Uses two ints, so null becomes [0], true becomes [1, 1] and false becomes [1, 0].
    private fun Parcel.writeNullableBoolean(value: Boolean?) {
        writeInt(if (value == null) 0 else 1)
        value?.let { writeInt(if (it) 1 else 0) }
    }

    companion object CREATOR : Parcelable.Creator<ShopConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ShopConfig {
            // The arguments are positional, so each read here must stay aligned with its write in
            // writeToParcel.
            return ShopConfig(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                ReviewResponse.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).apply {
                        // LinkedHashMap keeps the entries in the order they were written. Keys and
                        // values are read as String? and then cast unchecked to Map<String,
                        // String>, which is why the warning is suppressed above.
                        repeat(size) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } as Map<String, String>,
                parcel.readNullableLong(),
                parcel.readNullableBoolean(),
                parcel.readNullableBoolean(),
                parcel.readNullableBoolean(),
                parcel.readString(),
                parcel.readNullableBoolean(),
                parcel.readInt().let { size ->
                    ArrayList<SellerWorkingTime>(size).apply {
                        // Each SellerWorkingTime reads its own fields from the shared parcel, so
                        // the parcel position depends on its writer and its reader staying
                        // matched.
                        repeat(size) {
                            add(SellerWorkingTime.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).apply {
                        repeat(size) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } as Map<String, String>,
                parcel.createStringArrayList()!!,
                parcel.readNullableBoolean(),
                parcel.readNullableBoolean(),
                parcel.readNullableBoolean(),
                parcel.run {
                    // valueOf throws IllegalArgumentException when the stored name matches no
                    // constant of AutomaticResponseMode.
                    if (readInt() == 0) null else AutomaticResponseMode.valueOf(readString()!!)
                },
                parcel.readString(),
                parcel.readNullableBoolean()
            )
        }

        override fun newArray(size: Int): Array<ShopConfig?> = arrayOfNulls(size)

        private fun Parcel.readNullableLong(): Long? {
            // A flag of 0 yields null without reading further; any other flag is followed by the
            // long value itself.
            return if (readInt() == 0) null else readLong()
        }

        private fun Parcel.readNullableBoolean(): Boolean? {
            // After a nonzero flag, the next int is nonzero for true, matching
            // writeNullableBoolean.
            return if (readInt() == 0) null else readInt() != 0
        }
    }
}
