/*
 * Describes a control switch for a message category in a channel, tied to an account, with every
 * field optional, and moves it through a Parcel in declaration order. Each nullable Long or
 * Boolean is written as an int presence marker, 0 for null and 1 otherwise, followed by the value.
 * Strings go through writeString, which carries null itself. createFromParcel must read exactly
 * the same sequence, so adding, removing or reordering a field means changing both methods
 * together.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UserCtrlCfg(
    @SerializedName("account_id") val accountId: Long? = null,
    @SerializedName("channel_type") val channelType: Long? = null,
    @SerializedName("channel_name") val channelName: String? = null,
    @SerializedName("msg_category_type") val msgCategoryType: Long? = null,
    @SerializedName("msg_category_name") val msgCategoryName: String? = null,
    @SerializedName("msg_category_parent_type") val msgCategoryParentType: Long? = null,
    @SerializedName("is_msg_category_leaf_node") val isMsgCategoryLeafNode: Boolean? = null,
    @SerializedName("ctrl_switch") val ctrlSwitch: Boolean? = null,
    @SerializedName("is_cfg_exist") val isCfgExist: Boolean? = null
) : Parcelable, Serializable {
    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Example: an accountId of 42 writes int 1 and then long 42, while a null accountId
            // writes only int 0, so the next field's data starts right after it.
            when (accountId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(accountId)
                }
            }
            when (channelType) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(channelType)
                }
            }
            // There is no marker here, because writeString encodes null on its own and readString
            // returns it.
            writeString(channelName)
            when (msgCategoryType) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(msgCategoryType)
                }
            }
            writeString(msgCategoryName)
            when (msgCategoryParentType) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(msgCategoryParentType)
                }
            }
            // A Boolean that is present takes two ints: the marker, then 1 for true or 0 for
            // false. The reader treats any nonzero value as true.
            when (isMsgCategoryLeafNode) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (isMsgCategoryLeafNode) 1 else 0)
                }
            }
            when (ctrlSwitch) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (ctrlSwitch) 1 else 0)
                }
            }
            when (isCfgExist) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (isCfgExist) 1 else 0)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCtrlCfg> = UserCtrlCfgCreator()
    }

    /**
     * Rebuilds an instance by reading the parcel in the same order that writeToParcel wrote it.
     */
    class UserCtrlCfgCreator : Parcelable.Creator<UserCtrlCfg> {
        override fun createFromParcel(parcel: Parcel): UserCtrlCfg {
            return UserCtrlCfg(
                accountId = when (parcel.readInt()) {
                     0 -> null
                     else -> parcel.readLong()
                },
                channelType = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                channelName = parcel.readString(),
                msgCategoryType = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                msgCategoryName = parcel.readString(),
                msgCategoryParentType = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                isMsgCategoryLeafNode = when (parcel.readInt()) {
                    0 -> null
                    else -> (parcel.readInt() != 0)
                },
                ctrlSwitch = when (parcel.readInt()) {
                    0 -> null
                    else -> (parcel.readInt() != 0)
                },
                isCfgExist = when (parcel.readInt()) {
                    0 -> null
                    else -> (parcel.readInt() != 0)
                }
            )
        }

        /**
         * Lets Parcel allocate typed arrays of this class, with every entry starting as null.
         */
        override fun newArray(size: Int): Array<UserCtrlCfg?> {
            return arrayOfNulls(size)
        }
    }
}
