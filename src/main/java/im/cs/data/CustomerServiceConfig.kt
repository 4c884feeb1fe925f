/*
 * Holds configuration values that Gson parses from the annotated keys, and moves them between
 * Android components through a Parcel or Java serialization. These cover service counts with their
 * min, max and proposed values, push switches and times, an automatic-sending flag, a
 * string-to-int map, a translation config and a map of language info. writeToParcel emits fields
 * in constructor order. Each nullable Int or Boolean gets a 0/1 presence flag and then its value,
 * and each map gets a size and then its entries. The creator reads that exact sequence by
 * position, so adding, removing or reordering a field needs matching edits on both sides.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CustomerServiceConfig(
    @field:SerializedName("im_customer_service_id")
    val imCustomerServiceId: String? = null,
    @field:SerializedName("max_service_num")
    val maxServiceNum: Int? = null,
    @field:SerializedName("max_service_num_min")
    val maxServiceNumMin: Int? = null,
    @field:SerializedName("max_service_num_max")
    val maxServiceNumMax: Int? = null,
    @field:SerializedName("max_service_num_proposed")
    val maxServiceNumProposed: Int? = null,
    @field:SerializedName("app_push_switch")
    val appPushSwitch: Boolean? = null,
    @field:SerializedName("app_push_effective_time")
    val appPushEffectiveTime: Int? = null,
    @field:SerializedName("app_push_expired_time")
    val appPushExpiredTime: Int? = null,
    @field:SerializedName("is_allow_automatic_sending")
    val isAllowAutomaticSending: Boolean? = null,
    @field:SerializedName("right_control_map")
    val rightControlMap: Map<String, Int> = emptyMap(),
    @field:SerializedName("app_push_when_web_online")
    val appPushWhenWebOnline: Boolean? = null,
    @field:SerializedName("translation_config")
    val translationConfig: TranslationConfig? = null,
    @field:SerializedName("source_to_target_langs")
    val sourceToTargetLangs: Map<String, TranslateLangInfo> = emptyMap(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the id needs no presence flag.
        dest.writeString(imCustomerServiceId)
        // Example: maxServiceNum = 5 writes 1 and then 5, while null writes only 0, so a null
        // field takes one int slot and a set field takes two.
        if (maxServiceNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxServiceNum)
        }
        if (maxServiceNumMin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxServiceNumMin)
        }
        if (maxServiceNumMax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxServiceNumMax)
        }
        if (maxServiceNumProposed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxServiceNumProposed)
        }
        if (appPushSwitch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints, 1 for true and 0 for false, and are read back as readInt()
            // != 0, so any nonzero value reads as true.
            dest.writeInt(if (appPushSwitch) 1 else 0)
        }
        if (appPushEffectiveTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appPushEffectiveTime)
        }
        if (appPushExpiredTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appPushExpiredTime)
        }
        if (isAllowAutomaticSending == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAllowAutomaticSending) 1 else 0)
        }
        // Each entry is a key string followed by an int value; for example, a map of "a" to 2
        // writes 1, "a", 2.
        dest.writeInt(rightControlMap.size)
        rightControlMap.onEach { (key, value) ->
            dest.writeString(key)
            dest.writeInt(value)
        }
        if (appPushWhenWebOnline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (appPushWhenWebOnline) 1 else 0)
        }
        if (translationConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested config writes its own fields inline, and TranslationConfig.CREATOR must
            // consume exactly those fields on read, or the fields after it will not line up.
            translationConfig.writeToParcel(dest, flags)
        }
        dest.writeInt(sourceToTargetLangs.size)
        // Each value follows its key inline, so TranslateLangInfo's write and read must match
        // field for field.
        sourceToTargetLangs.onEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    /**
     * The constructor arguments below are evaluated left to right, which is what makes these
     * positional reads follow the write order.
     */
    class CustomerServiceConfigCreator : Parcelable.Creator<CustomerServiceConfig> {
        // Map keys are read back as written, so a null key stays in the map.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): CustomerServiceConfig = CustomerServiceConfig(
            source.readString(),
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt() != 0
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt() != 0
            },
            source.readInt().let { size ->
                LinkedHashMap<String?, Int>(size).apply {
                    // The map is sized from the written count, and LinkedHashMap keeps the entries
                    // in the order they were written.
                    repeat(size) {
                        put(source.readString(), source.readInt())
                    }
                } as Map<String, Int>
            },
            if (source.readInt() == 0) {
                null
            } else {
                source.readInt() != 0
            },
            if (source.readInt() == 0) {
                null
            } else {
                TranslationConfig.CREATOR.createFromParcel(source)
            },
            source.readInt().let { size ->
                LinkedHashMap<String?, TranslateLangInfo>(size).apply {
                    repeat(size) {
                        // The key is read before the nested value because writeToParcel wrote the
                        // key first.
                        put(source.readString(), TranslateLangInfo.CREATOR.createFromParcel(source))
                    }
                } as Map<String, TranslateLangInfo>
            }
        )

        override fun newArray(size: Int): Array<CustomerServiceConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerServiceConfig> = CustomerServiceConfigCreator()
    }
}
