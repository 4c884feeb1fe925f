/*
 * Holds the request context: log ID, caller, address, client, an optional TrafficEnv and string
 * extras, with Gson field names. Parcelable and Serializable let it pass between components or be
 * stored. writeToParcel and CREATOR must read and write the same fields in the same order.
 */
package base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Base(
  @SerializedName("logID") private val logID: String = "",
  @SerializedName("caller") private val caller: String = "",
  @SerializedName("addr") private val addr: String = "",
  @SerializedName("client") private val client: String = "",
  @SerializedName("trafficEnv") private val trafficEnv: TrafficEnv? = null,
  @SerializedName("extra") private val extra: Map<String, String> = emptyMap(),
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(logID)
    dest.writeString(caller)
    dest.writeString(addr)
    dest.writeString(client)
    // An int flag goes before the nested object. Null writes 0; otherwise it writes 1 and then
    // TrafficEnv's own fields. The reader treats any non-zero flag as present.
    if (trafficEnv == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      trafficEnv.writeToParcel(dest, flags)
    }
    // The count goes first so the reader knows how many pairs follow. For example, {"a":"1"}
    // writes 1, "a", "1", and an empty map writes only 0.
    dest.writeInt(extra.size)
    for ((k, v) in extra) {
      dest.writeString(k)
      dest.writeString(v)
    }
  }

  /**
   * Reads fields back in write order. A null string read for any of the four text fields throws at
   * the !! assertion.
   */
  companion object CREATOR : Parcelable.Creator<Base> {
    // Map entries are stored as read, null keys and values included.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Base = Base(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt().takeIf { it != 0 }?.run { TrafficEnv.createFromParcel(parcel) },
      LinkedHashMap<String?, String?>().apply {
        // A LinkedHashMap keeps the written order. A repeated key keeps only its last value.
        repeat(parcel.readInt()) {
          put(parcel.readString(), parcel.readString())
        }
      } as Map<String, String>,
    )

    override fun newArray(size: Int): Array<Base?> = arrayOfNulls(size)
  }
}
