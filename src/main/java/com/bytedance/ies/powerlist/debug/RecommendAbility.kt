/*
 * Carries list tuning flags across a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order. Booleans travel as 0/1 ints, and the optional map
 * travels as a presence flag, then a count, then key and flag pairs.
 */
package com.bytedance.ies.powerlist.debug

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class RecommendAbility(
    var asyncDiff: Boolean = false,
    var enablePreload: Boolean = false,
    val preloadCount: Int = 8,
    var fpsName: String = "",
    var asyncLayoutMap: MutableMap<String, Boolean>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (asyncDiff) 1 else 0)
        parcel.writeInt(if (enablePreload) 1 else 0)
        parcel.writeInt(preloadCount)
        parcel.writeString(fpsName)
        // Example: a map of {"a"=true} is written as 1, 1, "a", 1, and a null map is written as a
        // single 0 with nothing after it.
        asyncLayoutMap.let {
            if(it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (t, u) ->
                    parcel.writeString(t)
                    parcel.writeInt(if (u) 1 else 0)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so adding a field means changing both sides
     * in step.
     */
    companion object CREATOR : Parcelable.Creator<RecommendAbility> {
        override fun createFromParcel(parcel: Parcel): RecommendAbility {
            return RecommendAbility(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // LinkedHashMap keeps the entries in the order they were written.
                    val map = LinkedHashMap<String, Boolean>()
                    val count = parcel.readInt()
                    repeat(count) {
                        // A null key read back is stored under an empty key rather than dropped.
                        map[parcel.readString() ?: ""] = parcel.readInt() != 0
                    }
                    map
                }
            )
        }

        override fun newArray(size: Int): Array<RecommendAbility?> {
            return arrayOfNulls(size)
        }
    }

}
