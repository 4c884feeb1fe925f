/*
 * Holds a list of Round objects plus optional strings and two optional Long ids, and can be moved
 * as a Parcel, through Java serialization, or as JSON. writeToParcel writes the round count, then
 * each round's own parcel data, then the remaining fields. DialogStateCreator reads them back in
 * exactly that order and hands each round to Round.CREATOR. Each nullable Long uses a presence
 * flag because writeLong takes only a plain long, so reader and writer must both keep the
 * flag-then-value layout.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class DialogState(
	@SerializedName("rounds")
	private val rounds: List<Round> = listOf(),

	@SerializedName("shopOrderInfo")
	private val shopOrderInfo: String? = null,

	@SerializedName("productInfo")
	private val productInfo: String? = null,

	@SerializedName("ext")
	private val ext: String? = null,

	@SerializedName("tenantID")
	private val tenantId: Long? = null,

	@SerializedName("robotID")
	private val robotId: Long? = null,

	@SerializedName("shopInfo")
	private val shopInfo: String? = null
): Parcelable, Serializable{
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The count must come before the rounds so the reader knows how many Round entries to
		// read. Each Round writes itself in place into this same parcel with the same flags.
		parcel.writeInt(this.rounds.size)
		this.rounds.forEach {
			it.writeToParcel(parcel, flags)
		}
		parcel.writeString(this.shopOrderInfo)
		parcel.writeString(this.productInfo)
		parcel.writeString(this.ext)
		// Flag 0 means absent, with no value following; flag 1 is followed by the long.
		if(this.tenantId == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeLong(this.tenantId)
		}
		if(this.robotId == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeLong(this.robotId)
		}
		parcel.writeString(this.shopInfo)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DialogState> = DialogStateCreator()
	}

	class DialogStateCreator : Parcelable.Creator<DialogState>{
		override fun createFromParcel(parcel: Parcel): DialogState {
			return DialogState(
				parcel.let{
					val size = it.readInt()
					var lis: MutableList<Round> = ArrayList(size)
					var idx = 0
					// The post-increment compares before stepping, so the body runs exactly size
					// times. For size 2, the checks 0<2 and 1<2 pass and 2<2 stops; size 0 gives
					// an empty list.
					while(idx++ < size){
						lis.add(Round.CREATOR.createFromParcel(it))
					}
					lis
				},
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt().let{
					// Any nonzero flag is taken as present, which covers the writer's 1.
					if(it == 0){
						null
					}else{
						parcel.readLong()
					}
				},
				parcel.readInt().let{
					if(it == 0){
						null
					}else{
						parcel.readLong()
					}
				},
				parcel.readString()
			)
		}
		override fun newArray(size: Int): Array<DialogState?> {
			return arrayOfNulls(
				size
			)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DialogState) return false
		if (this.rounds != other.rounds) return false
		if (this.shopOrderInfo != other.shopOrderInfo) return false
		if (this.productInfo != other.productInfo) return false
		if (this.ext != other.ext) return false
		if (this.tenantId != other.tenantId) return false
		if (this.robotId != other.robotId) return false
		if (this.shopInfo != other.shopInfo) return false
		return true
	}

	override fun hashCode(): Int {
		// The list hash depends on every Round's hashCode in order, so reordering rounds changes
		// the result.
		var result = rounds.hashCode()
		result = 31 * result + (shopOrderInfo?.hashCode() ?: 0)
		result = 31 * result + (productInfo?.hashCode() ?: 0)
		result = 31 * result + (ext?.hashCode() ?: 0)
		result = 31 * result + (tenantId?.hashCode() ?: 0)
		result = 31 * result + (robotId?.hashCode() ?: 0)
		result = 31 * result + (shopInfo?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		var result = "DialogState("
		result += "rounds=$rounds"
		result += ", "
		result += "shopOrderInfo=$shopOrderInfo"
		result += ", "
		result += "productInfo=$productInfo"
		result += ", "
		result += "ext=$ext"
		result += ", "
		result += "tenantID=$tenantId"
		result += ", "
		result += "robotID=$robotId"
		result += ", "
		result += "shopInfo=$shopInfo"
		result += ")"
		return result
	}
}
