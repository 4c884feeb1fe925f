/*
 * Describes a pre-check task: ids, media type, content, status, rating values, and lists of
 * products, results and models. Gson fills it from JSON keys, and Android components pass it as a
 * Parcelable. writeToParcel flattens the fields into one fixed sequence, and the private
 * constructor, reached through CREATOR, consumes that sequence in the same order, handing nested
 * objects to their own parcel code. Nullable enums and objects carry a 0 or 1 presence flag first,
 * enums travel as their constant name, and each list is written as a size followed by its
 * elements.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.PostContentType
import app.codes.RateType
import app.codes.TaskResultRateType
import app.codes.TaskStatus2
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreCheckTask(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("media_type") val mediaType: PostContentType? = null,
    @SerializedName("content") val content: PreCheckTaskContent? = null,
    @SerializedName("status") val status: TaskStatus2? = null,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("extra") val extra: PreCheckTaskExtra? = null,
    @SerializedName("product_list") val productList: List<Product> = listOf(),
    @SerializedName("seller_id") val sellerId: String? = null,
    @SerializedName("pre_check_task_id") val preCheckTaskId: String? = null,
    @SerializedName("pre_check_results") val preCheckResults: List<PreCheckResult> = listOf(),
    @SerializedName("rate_type") val rateType: RateType? = null,
    @SerializedName("gne_models") val gneModels: List<GNEModel> = listOf(),
    @SerializedName("task_result_rate_type") val taskResultRateType: TaskResultRateType? = null,
    @SerializedName("entrance") val entrance: String? = null,
    @SerializedName("post_video_task") val postVideoTask: PostVideoTask? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckTask> = object : Parcelable.Creator<PreCheckTask> {
            override fun createFromParcel(parcel: Parcel): PreCheckTask = PreCheckTask(parcel)

            override fun newArray(size: Int): Array<PreCheckTask?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads must mirror writeToParcel step for step; inserting, dropping or reordering one read
     * shifts every later value and misreads the rest of the parcel. A flag of 0 yields null and
     * consumes no payload, while any other flag reads one. Enum names go through valueOf, which
     * throws IllegalArgumentException if the name matches no constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else PostContentType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else PreCheckTaskContent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TaskStatus2.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PreCheckTaskExtra.CREATOR.createFromParcel(parcel),
        mutableListOf<Product>().also { list ->
            parcel.readInt().also {
                // Reads exactly as many elements as the count written before them. A count of zero
                // gives an empty list, never null, which matches the non-null list properties.
                repeat(it) {
                    list += Product.CREATOR.createFromParcel(parcel)
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        mutableListOf<PreCheckResult>().also { list ->
            parcel.readInt().also {
                repeat(it) {
                    list += PreCheckResult.CREATOR.createFromParcel(parcel)
                }
            }
        },
        if (parcel.readInt() == 0) null else RateType.valueOf(parcel.readString()!!),
        mutableListOf<GNEModel>().also { list ->
            parcel.readInt().also {
                repeat(it) {
                    list += GNEModel.CREATOR.createFromParcel(parcel)
                }
            }
        },
        if (parcel.readInt() == 0) null else TaskResultRateType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PostVideoTask.CREATOR.createFromParcel(parcel),
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(userId)
        // Writes 0 alone for null, or 1 followed by the enum's name, so the reader can tell
        // absence from a value. The same pattern covers status, rateType and taskResultRateType.
        if (mediaType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(mediaType.name)
        }
        if (content == null) {
            writeInt(0)
        } else {
            writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        writeString(createTime)
        if (extra == null) {
            writeInt(0)
        } else {
            writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
        // The size goes first so the reader knows how many elements to pull. For two products it
        // writes 2, then each product's fields back to back.
        writeInt(productList.size)
        productList.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(sellerId)
        writeString(preCheckTaskId)
        writeInt(preCheckResults.size)
        preCheckResults.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (rateType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(rateType.name)
        }
        writeInt(gneModels.size)
        gneModels.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (taskResultRateType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(taskResultRateType.name)
        }
        writeString(entrance)
        if (postVideoTask == null) {
            writeInt(0)
        } else {
            writeInt(1)
            postVideoTask.writeToParcel(parcel, flags)
        }
    }
}
