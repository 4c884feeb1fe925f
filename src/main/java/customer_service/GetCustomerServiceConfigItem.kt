/*
 * Holds customer service settings received as JSON through Gson and passed between Android
 * components as a Parcel. Apart from maxServiceNum, pigeonCid and rightControlMap, every field is
 * nullable, so writeToParcel puts an int flag before each one and createFromParcel reads that flag
 * to decide whether a value follows. Both methods walk the fields in one fixed order, with the map
 * placed between appPushExpiredTime and isAllowAutomaticSending, so any change to one method must
 * be mirrored in the other.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 客服状态返回
 */
data class GetCustomerServiceConfigItem(
    @SerializedName("maxServiceNum")
    val maxServiceNum: Long = 0,
    @SerializedName("pigeonCid")
    val pigeonCid: String = "",
    /**
     * 最小可设置接诊人数
     */
    @SerializedName("maxServiceNumMinimum")
    val maxServiceNumMinimum: Long? = null,
    /**
     * 最大可设置接诊人数
     */
    @SerializedName("maxServiceNumMaximum")
    val maxServiceNumMaximum: Long? = null,
    /**
     * 建议设置接诊人数
     */
    @SerializedName("maxServiceNumProposed")
    val maxServiceNumProposed: Long? = null,
    /**
     * true代表开启 false代表关闭
     * */
    @SerializedName("appPushSwitch")
    val appPushSwitch: Boolean? = null,
    /**
     * 相应推送生效时间
     * */
    @SerializedName("appPushEffectiveTime")
    val appPushEffectiveTime: Long? = null,
    /**
     * 相应推送失效时间
     * */
    @SerializedName("appPushExpiredTime")
    val appPushExpiredTime: Long? = null,
    /**
     * 自助开关项配置信息，key:开关项，value: 开关状态
     * */
    @SerializedName("rightControlMap")
    val rightControlMap: Map<String, Int> = mapOf(),
    /**
     * @describe 满足发送条件时自动发送
     * @return true: 代表开启 false: 代表关闭
     * */
    @SerializedName("isAllowAutomaticSending")
    val isAllowAutomaticSending: Boolean? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(maxServiceNum)
        parcel.writeString(pigeonCid)
        // 可空字段先写入 0/1 标记，非空时再写入值
        if (maxServiceNumMinimum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maxServiceNumMinimum)
        }
        if (maxServiceNumMaximum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maxServiceNumMaximum)
        }
        if (maxServiceNumProposed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maxServiceNumProposed)
        }
        if (appPushSwitch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after the presence flag, 1 for true and 0 for false,
            // so a true switch writes 1 then 1.
            parcel.writeInt(if (appPushSwitch) 1 else 0)
        }
        if (appPushEffectiveTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(appPushEffectiveTime)
        }
        if (appPushExpiredTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(appPushExpiredTime)
        }
        // The map is written as its size followed by key and value pairs in iteration order; an
        // empty map writes only 0.
        parcel.writeInt(rightControlMap.size)
        rightControlMap.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeInt(value)
        }
        if (isAllowAutomaticSending == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAllowAutomaticSending) 1 else 0)
        }
    }


    // 手动写CREATOR
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCustomerServiceConfigItem> {
            // Reads must match writeToParcel field for field, because reading one field out of
            // order would shift every later value.
            override fun createFromParcel(parcel: Parcel): GetCustomerServiceConfigItem {
                val maxServiceNum = parcel.readLong()
                // The cast fails if the parcel holds null here; writeToParcel always writes the
                // non-null pigeonCid at this position.
                val pigeonCid = parcel.readString() as String
                val maxServiceNumMinimum =
                    parcel.takeIf { it.readInt() != 0 }?.readLong()
                val maxServiceNumMaximum =
                    parcel.takeIf { it.readInt() != 0 }?.readLong()
                val maxServiceNumProposed =
                    parcel.takeIf { it.readInt() != 0 }?.readLong()
                // When the flag is set, two ints are consumed: the flag, then 1 or 0, which is
                // mapped back to true or false.
                val appPushSwitch = parcel.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 }
                val appPushEffectiveTime = parcel.takeIf { it.readInt() != 0 }?.readLong()
                val appPushExpiredTime = parcel.takeIf { it.readInt() != 0 }?.readLong()
                val mapSize = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written, and mapSize sets
                // its initial capacity.
                val rightControlMap = LinkedHashMap<String, Int>(mapSize).apply {
                    repeat(mapSize) {
                        // The key is read before the value because Kotlin evaluates arguments left
                        // to right, which matches the write order.
                        put(parcel.readString() as String, parcel.readInt())
                    }
                }
                val isAllowAutomaticSending = parcel.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 }
                return GetCustomerServiceConfigItem(
                    maxServiceNum = maxServiceNum,
                    pigeonCid = pigeonCid,
                    maxServiceNumMinimum = maxServiceNumMinimum,
                    maxServiceNumMaximum = maxServiceNumMaximum,
                    maxServiceNumProposed = maxServiceNumProposed,
                    appPushSwitch = appPushSwitch,
                    appPushEffectiveTime = appPushEffectiveTime,
                    appPushExpiredTime = appPushExpiredTime,
                    rightControlMap = rightControlMap,
                    isAllowAutomaticSending = isAllowAutomaticSending
                )
            }

            override fun newArray(size: Int): Array<GetCustomerServiceConfigItem?> {
               return arrayOfNulls(size)
            }
        }
    }
}
