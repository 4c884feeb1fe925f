package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.AutoGenStatus
import codes.GenerateChannel
import app.codes.TaskResultRateType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoGenVideoRecord(
    @SerializedName("status")
    val status: AutoGenStatus? = null,
    @SerializedName("product_video_info")
    val productVideoInfo: ProductVideoInfo? = null,
    @SerializedName("pre_auto_gen_record_id")
    val preAutoGenRecordId: String? = null,
    @SerializedName("product")
    val product: Product? = null,
    @SerializedName("edit_link")
    val editLink: String? = null,
    @SerializedName("generate_channel")
    val generateChannel: GenerateChannel? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("task_result_rate_type")
    val taskResultRateType: TaskResultRateType? = null
) : Parcelable, Serializable {
    /**
     * Reads back in exactly the order writeToParcel wrote. If the flag is 1 but the stored name
     * matches no constant, valueOf throws IllegalArgumentException, so renaming an enum constant
     * breaks reading of data written under the old name. A flag of 0 skips the name entirely, so
     * no string is consumed for an absent enum.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AutoGenStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ProductVideoInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else GenerateChannel.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TaskResultRateType.valueOf(parcel.readString()!!)
    )

    /**
     * ProductVideoInfo and Product write their fields inline, with no length prefix, right after
     * their flag. A mismatch in their own read/write order would therefore shift every later field
     * of this record too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (productVideoInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productVideoInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(preAutoGenRecordId)
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        parcel.writeString(editLink)
        if (generateChannel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(generateChannel.name)
        }
        parcel.writeString(createTime)
        if (taskResultRateType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(taskResultRateType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoGenVideoRecord> {
        override fun createFromParcel(parcel: Parcel): AutoGenVideoRecord {
            return AutoGenVideoRecord(parcel)
        }

        override fun newArray(size: Int): Array<AutoGenVideoRecord?> {
            return arrayOfNulls(size)
        }
    }
}
