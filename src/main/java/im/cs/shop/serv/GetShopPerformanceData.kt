/*
 * Holds shop performance metrics mapped from JSON keys by Gson through @SerializedName, and moves
 * them between Android components as a Parcelable. A Parcel has no field names, so writeToParcel
 * writes the fields in a fixed sequence and CREATOR.createFromParcel reads them back in exactly
 * that sequence, which is also the constructor's parameter order. Each IndexCommon entry is framed
 * by an int presence flag, the two strings go straight through writeString, and the two
 * SatisfactionDetail lists are framed by their element count. Adding, removing or reordering a
 * field means changing the constructor, the writer and the reader together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.IndexCommon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM.
 * Metrics default to null and the two detail lists to empty lists.
 */
data class GetShopPerformanceData(
    @SerializedName("cs_guide_gmv")
    private val csGuideGmv: IndexCommon? = null,

    @SerializedName("pre_purchase_users")
    private val prePurchaseUsers: IndexCommon? = null,

    @SerializedName("placed_order_users")
    private val placedOrderUsers: IndexCommon? = null,

    @SerializedName("conversion_rate")
    private val conversionRate: IndexCommon? = null,

    @SerializedName("currency")
    private val currency: String? = null,

    @SerializedName("country_code")
    private val countryCode: String? = null,

    @SerializedName("consult_users")
    private val consultUsers: IndexCommon? = null,

    @SerializedName("average_response_time")
    private val averageResponseTime: IndexCommon? = null,

    @SerializedName("receivied_chats")
    private val receiviedChats: IndexCommon? = null,

    @SerializedName("response_chats")
    private val responseChats: IndexCommon? = null,

    @SerializedName("response_rate_in_24h")
    private val responseRateIn24h: IndexCommon? = null,

    @SerializedName("satisfaction_rate")
    private val satisfactionRate: IndexCommon? = null,

    @SerializedName("submitted_review")
    private val submittedReview: IndexCommon? = null,

    @SerializedName("satisfaction_review")
    private val satisfactionReview: IndexCommon? = null,

    @SerializedName("disatisfaction_review")
    private val disatisfactionReview: IndexCommon? = null,

    @SerializedName("satisfaction_detail")
    private val satisfactionDetail: List<SatisfactionDetail> = listOf(),

    @SerializedName("disatisfaction_detail")
    private val disatisfactionDetail: List<SatisfactionDetail> = listOf(),

    @SerializedName("response_rate_in_12h")
    private val responseRateIn12h: IndexCommon? = null,

    @SerializedName("multiple_rounds_average_response_time_seconds")
    private val multipleRoundsAverageResponseTimeSeconds: IndexCommon? = null
) : Parcelable, Serializable {

    // Each present IndexCommon and each SatisfactionDetail writes itself inline through its own
    // writeToParcel with no extra header, so the matching nested reader must consume exactly what
    // the nested writer produced.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable entry is preceded by a presence flag (0 = null, 1 = present)
        if (csGuideGmv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            csGuideGmv.writeToParcel(parcel, flags)
        }
        if (prePurchaseUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prePurchaseUsers.writeToParcel(parcel, flags)
        }
        if (placedOrderUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            placedOrderUsers.writeToParcel(parcel, flags)
        }
        // For example, a null conversionRate puts a single 0 int in the parcel and nothing else,
        // while a present one puts 1 followed by its own contents.
        if (conversionRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            conversionRate.writeToParcel(parcel, flags)
        }
        // The strings carry no separate flag because writeString records null itself and
        // readString returns it as null, so currency and countryCode round-trip null unchanged.
        parcel.writeString(currency)
        parcel.writeString(countryCode)
        if (consultUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            consultUsers.writeToParcel(parcel, flags)
        }
        if (averageResponseTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            averageResponseTime.writeToParcel(parcel, flags)
        }
        if (receiviedChats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            receiviedChats.writeToParcel(parcel, flags)
        }
        if (responseChats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseChats.writeToParcel(parcel, flags)
        }
        if (responseRateIn24h == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseRateIn24h.writeToParcel(parcel, flags)
        }
        if (satisfactionRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            satisfactionRate.writeToParcel(parcel, flags)
        }
        if (submittedReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            submittedReview.writeToParcel(parcel, flags)
        }
        if (satisfactionReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            satisfactionReview.writeToParcel(parcel, flags)
        }
        if (disatisfactionReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            disatisfactionReview.writeToParcel(parcel, flags)
        }
        // Each list is written as a count followed by that many entries. An empty list writes just
        // 0, and two details write 2 followed by both entries, which the reader's repeat loop
        // reads back.
        parcel.writeInt(satisfactionDetail.size)
        satisfactionDetail.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(disatisfactionDetail.size)
        disatisfactionDetail.forEach { it.writeToParcel(parcel, flags) }
        // These two metrics come after the lists in the parcel, matching their place at the end of
        // the constructor, so the reader reaches them only after consuming both lists.
        if (responseRateIn12h == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseRateIn12h.writeToParcel(parcel, flags)
        }
        if (multipleRoundsAverageResponseTimeSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multipleRoundsAverageResponseTimeSeconds.writeToParcel(parcel, flags)
        }
    }

    // Returns 0 to report that the parcelled content contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopPerformanceData> {
        override fun createFromParcel(parcel: Parcel): GetShopPerformanceData {
            // Arguments are passed by position and Kotlin evaluates them left to right, so each
            // readInt or readString consumes the next value in the order writeToParcel wrote it. A
            // read out of step would misinterpret every later value.
            return GetShopPerformanceData(
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                arrayListOf<SatisfactionDetail>().apply {
                    // The count read here sets how many entries are read. A count of 0 leaves the
                    // list empty, and the lists come back as new ArrayLists, not as the instances
                    // that were written.
                    repeat(parcel.readInt()) {
                        add(SatisfactionDetail.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<SatisfactionDetail>().apply {
                    repeat(parcel.readInt()) {
                        add(SatisfactionDetail.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Supplies an array of nulls of the requested size, as Parcelable.Creator requires for
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<GetShopPerformanceData?> {
            return arrayOfNulls(size)
        }
    }
}
