/*
 * Holds a shop configuration update mapped to JSON by Gson, where every scalar setting is nullable
 * so it can be left absent. writeToParcel flattens the fields in declaration order, and CREATOR
 * rebuilds them by reading the same sequence and passing the values positionally to the
 * constructor, so all three must change together. Working times are delegated to
 * SellerWorkingTime's own parcel code, and the text map is written as a count followed by key and
 * value strings.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetShopConfigInfoReq(
    @SerializedName("assignRule")
    val assignRule: Long?=null,
    @SerializedName("assignLatest")
    val assignLatest: Long?=null,
    @SerializedName("assignIdle")
    val assignIdle: Long?=null,
    @SerializedName("userTimeoutMin")
    val userTimeoutMin: Long?=null,
    @SerializedName("csTimeoutMin")
    val csTimeoutMin: Long?=null,
    @SerializedName("welcome")
    val welcome: String ?= null,
    @SerializedName("isOpenWelcome")
    val isOpenWelcome: Boolean ?= null,
    @SerializedName("isOpenGreeting")
    val isOpenGreeting: Boolean ?= null,
    @SerializedName("isSmartConfiguration")
    val isSmartConfiguration: Boolean?= null,
    @SerializedName("timezone")
    val timezone: String?= null,
    @SerializedName("isAutoReply")
    val isAutoReply: Boolean?=null,

    @SerializedName("workingTimes")
    val workingTimes: List<SellerWorkingTime> = emptyList(),
    @SerializedName("langToText")
    val langToText: Map<String,String> = mapOf()

) : Parcelable, Serializable {


    /**
     * Reads the arguments in exactly the order writeToParcel wrote them, and a flag int of 0
     * before each nullable Long or Boolean means null.
     */
    companion object CREATOR : Parcelable.Creator<SetShopConfigInfoReq> {
        override fun createFromParcel(parcel: Parcel): SetShopConfigInfoReq = SetShopConfigInfoReq(
            parcel.run { if (readInt() == 0) null else readLong() },
            parcel.run { if (readInt() == 0) null else readLong() },
            parcel.run { if (readInt() == 0) null else readLong() },
            parcel.run { if (readInt() == 0) null else readLong() },
            parcel.run { if (readInt() == 0) null else readLong() },
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.run {
                // The count written by writeToParcel tells how many SellerWorkingTime records
                // follow, and a count of 0 yields an empty list.
                val size = readInt()
                (0 until size).map { SellerWorkingTime.CREATOR.createFromParcel(this) }
            },
            parcel.run {
                val size = readInt()
                // readString returns a nullable type, so the pairs are cast to a non-null map, and
                // the cast is not checked at runtime. For a count of 2, four strings are read as
                // key, value, key, value.
                @Suppress("UNCHECKED_CAST")
                (0 until size).associate { readString() to readString() } as Map<String, String>
            },

        )

        override fun newArray(size: Int): Array<SetShopConfigInfoReq?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Each nullable Long is written as a presence flag and then the value: assignRule = 5
            // writes 1 then 5, while null writes only 0, which is why the reader checks the flag
            // before calling readLong.
            if (assignRule == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(assignRule)
            }
            if (assignLatest == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(assignLatest)
            }
            if (assignIdle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(assignIdle)
            }
            if (userTimeoutMin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(userTimeoutMin)
            }
            if (csTimeoutMin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(csTimeoutMin)
            }
            // Nullable strings need no flag because Parcel.writeString records null itself and
            // readString returns it.
            writeString(welcome)
            if (isOpenWelcome == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A Boolean uses two ints: false writes 1 then 0, and true writes 1 then 1, while
                // null writes a single 0.
                writeInt(if (isOpenWelcome) 1 else 0)
            }
            if (isOpenGreeting == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isOpenGreeting) 1 else 0)
            }
            if (isSmartConfiguration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isSmartConfiguration) 1 else 0)
            }
            writeString(timezone)

            if (isAutoReply == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isAutoReply) 1 else 0)
            }
            // The list size comes first so the reader knows how many element records to consume.
            writeInt(workingTimes.size)
            workingTimes.forEach {
                it.writeToParcel(this, flags)
            }

            writeInt(langToText.size)

            langToText.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }
}
