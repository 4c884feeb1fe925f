/*
 * Holds one reward entry read from JSON by Gson, using the keys in the SerializedName annotations,
 * and copies it into an Android Parcel and back. writeToParcel and
 * TaskRewardCreator.createFromParcel go through the fields in the same fixed order, and the reader
 * depends entirely on that order, so adding, removing or reordering a field needs the same change
 * on both sides. Enums are stored by constant name, and nested Image and RewardExtData values go
 * through their own parcel methods.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.ModeType
import common.Image
import orbu.state.RewardKind
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and a
 * JSON object without a key keeps the default; for example, kindId stays RewardKind.Achievement.
 */
data class TaskReward(
	@SerializedName("kind_id")
	val kindId: RewardKind = RewardKind.Achievement,
	@SerializedName("claim_type")
	val claimType: ModeType? = null,
	@SerializedName("icon")
	val icon: Image? = null,
	@SerializedName("_description")
	val Description: String? = null,
	@SerializedName("description_link")
	val descriptionLink: String? = null,
	@SerializedName("count")
	val count: Long? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("background_color")
	val backgroundColor: String? = null,
	@SerializedName("ext_data")
	val extData: RewardExtData? = null,
	@SerializedName("detail")
	val detail: String? = null,
	@SerializedName("available_count")
	val availableCount: String? = null,
	@SerializedName("total_count")
	val totalCount: String? = null,
	@SerializedName("available_money_usd")
	val availableMoneyUsd: String? = null,
	@SerializedName("available_money_local")
	val availableMoneyLocal: String? = null,
	@SerializedName("local_currency")
	val localCurrency: String? = null,
	@SerializedName("name_v2")
	val nameV2: String? = null,
	@SerializedName("extra")
	val extra: String? = null,
	@SerializedName("is_expired")
	val isExpired: Boolean? = null,
	@SerializedName("name_color")
	val nameColor: String? = null,
	@SerializedName("hasValidMoneyReward")
	val hasValidMoneyReward: Boolean? = null,
	@SerializedName("available_percentage")
	val availablePercentage: String? = null,
	@SerializedName("sell_on_tt_icon")
	val sellOnTtIcon: Image? = null,
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// kindId is non-null, so it is written by name with no marker.
		out.writeString(kindId.name)
		// Nullable enums, numbers, booleans and nested objects get an int marker first: 0 means
		// null and nothing follows, and 1 means the value follows.
		if (claimType == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeString(claimType.name)
		}
		if (icon == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			icon.writeToParcel(out, flags)
		}
		// Strings need no marker because writeString accepts null and readString gives it back.
		out.writeString(Description)
		out.writeString(descriptionLink)
		if (count == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeLong(count)
		}
		out.writeString(name)
		out.writeString(backgroundColor)
		if (extData == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			extData.writeToParcel(out, flags)
		}
		out.writeString(detail)
		out.writeString(availableCount)
		out.writeString(totalCount)
		out.writeString(availableMoneyUsd)
		out.writeString(availableMoneyLocal)
		out.writeString(localCurrency)
		out.writeString(nameV2)
		out.writeString(extra)
		if (isExpired == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
			// writes only 0.
			out.writeInt(if (isExpired) 1 else 0)
		}
		out.writeString(nameColor)
		if (hasValidMoneyReward == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (hasValidMoneyReward) 1 else 0)
		}
		out.writeString(availablePercentage)
		if (sellOnTtIcon == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			sellOnTtIcon.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TaskReward> = TaskRewardCreator()
	}

	class TaskRewardCreator : Parcelable.Creator<TaskReward> {
		override fun createFromParcel(parcel: Parcel): TaskReward {
			// The assertion holds for parcels from writeToParcel, which writes kindId's name
			// unconditionally; valueOf throws if that constant name no longer exists.
			val kindId = RewardKind.valueOf(parcel.readString()!!)
			val claimType = if (parcel.readInt() == 0) null else ModeType.valueOf(parcel.readString()!!)
			// The nested object is read right after its marker and consumes exactly what its own
			// writeToParcel wrote.
			val icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
			val description = parcel.readString()
			val descriptionLink = parcel.readString()
			val count = if (parcel.readInt() == 0) null else parcel.readLong()
			val name = parcel.readString()
			val backgroundColor = parcel.readString()
			val extData = if (parcel.readInt() == 0) null else RewardExtData.CREATOR.createFromParcel(parcel)
			val detail = parcel.readString()
			val availableCount = parcel.readString()
			val totalCount = parcel.readString()
			val availableMoneyUsd = parcel.readString()
			val availableMoneyLocal = parcel.readString()
			val localCurrency = parcel.readString()
			val nameV2 = parcel.readString()
			val extra = parcel.readString()
			val isExpired = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			val nameColor = parcel.readString()
			val hasValidMoneyReward = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			val availablePercentage = parcel.readString()
			// The test is inverted compared with the other fields but means the same: a non-zero
			// marker means an Image follows.
			val sellOnTtIcon = if (
				parcel.readInt() != 0
			) Image.CREATOR.createFromParcel(parcel)	else null
			return TaskReward(
				kindId = kindId,
				claimType = claimType,
				icon = icon,
				Description = description,
				descriptionLink = descriptionLink,
				count = count,
				name = name,
				backgroundColor = backgroundColor,
				extData = extData,
				detail = detail,
				availableCount = availableCount,
				totalCount = totalCount,
				availableMoneyUsd = availableMoneyUsd,
				availableMoneyLocal = availableMoneyLocal,
				localCurrency = localCurrency,
				nameV2 = nameV2,
				extra = extra,
				isExpired = isExpired,
				nameColor = nameColor,
				hasValidMoneyReward = hasValidMoneyReward,
				availablePercentage = availablePercentage,
				sellOnTtIcon = sellOnTtIcon,
			)
		}

		override fun newArray(size: Int): Array<TaskReward?> {
			return arrayOfNulls(size)
		}
	}
}
