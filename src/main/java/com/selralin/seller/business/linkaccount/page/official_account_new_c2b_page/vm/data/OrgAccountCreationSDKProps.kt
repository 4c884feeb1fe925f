/*
 * Bundles eight optional values, four strings and four nested Parcelable objects, so they can
 * travel through Gson JSON (via the SerializedName keys), Java serialization and an Android
 * Parcel. writeToParcel and Creator.createFromParcel must mirror each other exactly: the four
 * strings in declaration order, then for each nested object an int flag followed by that object's
 * own parcel data when it is present. equals and hashCode cover all eight fields, so two instances
 * holding equal values behave as the same key in hash-based collections.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OrgAccountCreationSDKProps(@SerializedName("userId") private val userId: String? = null, @SerializedName("apiDomain") private val apiDomain: String? = null, @SerializedName("region") private val region: String? = null, @SerializedName("language") private val language: String? = null, @SerializedName("commonProps") private val commonProps: CommonProps? = null, @SerializedName("configuration") private val configuration: Configuration? = null, @SerializedName("onSuccess") private val onSuccess: CreateAccountData? = null, @SerializedName("logProps") private val logProps: LogProps? = null) : Parcelable, Serializable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrgAccountCreationSDKProps> = OrgAccountCreationSDKProps.Creator()
    }

    class Creator : Parcelable.Creator<OrgAccountCreationSDKProps> {
        override fun createFromParcel(source: Parcel): OrgAccountCreationSDKProps {
            // Reads in the order writeToParcel writes: four strings, then four flag ints. A flag
            // of 0 yields null and reads nothing more, while any other value reads the nested
            // object through its CREATOR. Reordering one side only would shift every later read.
            return OrgAccountCreationSDKProps(source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() == 0) null else CommonProps.CREATOR.createFromParcel(source), if (source.readInt() == 0) null else Configuration.CREATOR.createFromParcel(source), if (source.readInt() == 0) null else CreateAccountData.CREATOR.createFromParcel(source), if (source.readInt() == 0) null else LogProps.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<OrgAccountCreationSDKProps?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(apiDomain)
        dest.writeString(region)
        dest.writeString(language)
        // Each nested object is preceded by a 0 or 1 flag. A null object writes only the 0 flag,
        // and the reader uses that flag to tell absence apart from data.
        if (commonProps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commonProps.writeToParcel(dest, flags)
        }
        if (configuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            configuration.writeToParcel(dest, flags)
        }
        if (onSuccess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            onSuccess.writeToParcel(dest, flags)
        }
        if (logProps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logProps.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns no special content flags for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses an is check for the type, then compares each field with Kotlin's null-safe ==,
     * returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrgAccountCreationSDKProps) return false
        val props = other
        if (userId != props.userId) return false
        if (apiDomain != props.apiDomain) return false
        if (region != props.region) return false
        if (language != props.language) return false
        if (commonProps != props.commonProps) return false
        if (configuration != props.configuration) return false
        if (onSuccess != props.onSuccess) return false
        return logProps == props.logProps
    }

    /**
     * Uses the usual 31-multiplier chain with 0 standing in for a null field, which keeps it
     * consistent with equals. For example, an instance whose fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (apiDomain?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (commonProps?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        result = 31 * result + (onSuccess?.hashCode() ?: 0)
        result = 31 * result + (logProps?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested objects appear through their own toString output.
     */
    override fun toString(): String {
        return "OrgAccountCreationSDKProps(userId=" + userId + ", apiDomain=" + apiDomain + ", region=" + region + ", language=" + language + ", commonProps=" + commonProps + ", configuration=" + configuration + ", onSuccess=" + onSuccess + ", logProps=" + logProps + ")"
    }
}
