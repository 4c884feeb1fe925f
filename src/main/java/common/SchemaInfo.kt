/*
 * Pairs a non-null schema header string with optional parameters, parsed by Gson and passable as a
 * Parcelable or Serializable. The header defaults to an empty string and is written unchanged.
 * SchemaInfoCreator asserts it back with !!, so a successful round trip requires the header to be
 * written as non-null. equals and hashCode treat the header as always present.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SchemaInfo(
  @SerializedName("schema_header")
  private val schemaHeader: String = "",
  @SerializedName("schema_params")
  private val schemaParams: String? = null
) : Parcelable, Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SchemaInfo) return false

    return schemaHeader == other.schemaHeader &&
      schemaParams == other.schemaParams
  }

  override fun hashCode(): Int {
    // No null check is needed here because the Kotlin type of schemaHeader is non-null.
    var result = schemaHeader.hashCode()
    result = 31 * result + (schemaParams?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SchemaInfo(schemaHeader=$schemaHeader, schemaParams=$schemaParams)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(schemaHeader)
    dest.writeString(schemaParams)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SchemaInfo> = SchemaInfoCreator()
  }

  class SchemaInfoCreator : Parcelable.Creator<SchemaInfo> {

    override fun createFromParcel(source: Parcel): SchemaInfo {
      // The header is read first and asserted non-null; the parameters are read next and may be
      // null.
      return SchemaInfo(source.readString()!!,source.readString())
    }

    override fun newArray(size: Int): Array<SchemaInfo?> {
      return arrayOfNulls(size)
    }
  }
}
