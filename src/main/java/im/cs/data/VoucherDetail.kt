/*
 * Gson fills each field from the snake_case key in its SerializedName. Every field is nullable
 * with a null default, so a key missing from the JSON leaves that field null. Parcelize generates
 * the Parcelable code, and as a data class it gets equality and copy over all eleven fields.
 */
package im.cs.data

import android.os.Parcelable
import app.chat.model2.VoucherTimeType
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * One voucher batch in the customer-service voucher list. Start and end times are in seconds;
 * the duration is a number of days sent as text.
 */
@Parcelize
data class VoucherDetail(
    @SerializedName("voucher_batch_id")
    private val voucherBatchId: String? = null,
    @SerializedName("trace_id")
    private val traceId: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("primary_value")
    private val primaryValue: String? = null,
    @SerializedName("secondary_value")
    private val secondaryValue: String? = null,
    @SerializedName("usable_time_type")
    private val usableTimeType: VoucherTimeType? = null,
    @SerializedName("usable_start_time")
    private val usableStartTime: Long? = null,
    @SerializedName("usable_end_time")
    private val usableEndTime: Long? = null,
    @SerializedName("usable_duration")
    private val usableDuration: String? = null,
) : Parcelable, Serializable {
    /**
     * The properties are private, so these functions are the only way to read them. Each returns
     * its field unchanged, null when the key was absent; the text duration and the times are not
     * parsed.
     */
    fun voucherBatchId() = voucherBatchId
    fun traceId() = traceId
    fun title() = title
    fun subtitle() = subtitle
    fun description() = description
    fun primaryValue() = primaryValue
    fun secondaryValue() = secondaryValue
    fun usableTimeType() = usableTimeType
    fun usableStartTime() = usableStartTime
    fun usableEndTime() = usableEndTime
    fun usableDuration() = usableDuration
}
