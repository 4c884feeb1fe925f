/*
 * Bundles several onboarding configuration parts, with Gson field names and Parcelable support: a
 * local config, an ixrerex config, a feature-state list and a UK gray tag. Each optional part is
 * written as a presence int followed by its own payload. The feature list is written as a count
 * followed by its items. OnboardConfigAggrDataParcelCreator reads that layout back into a new
 * instance.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetOnboardConfigAggrData(
    @SerializedName("local_onboard_config") val localOnboardConfig: GetLocalOnboardConfigData? = null,
    @SerializedName("ixrerex_config") val ixrerexConfig: GetIxrerexConfigData? = null,
    @SerializedName("feature_states") val featureStates: List<FeatureState> = emptyList(),
    @SerializedName("uk_gray_tag") val ukGrayTag: GetLocalUKOnboardGraytagData? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel: local config, ixrerex
     * config, feature states, then the UK gray tag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // writeInt(0) runs when the property is null; a present value writes 1 before its
            // payload, and the reader uses that int to decide whether to call the nested CREATOR.
            localOnboardConfig?.let {
                writeInt(1)
                localOnboardConfig.writeToParcel(out, flags)
            } ?: writeInt(0)
            ixrerexConfig?.let {
                writeInt(1)
                ixrerexConfig.writeToParcel(out, flags)
            } ?: writeInt(0)
            // The list needs no presence flag because it defaults to empty; three states write 3
            // and then three payloads.
            writeInt(featureStates.size)
            for (item in featureStates) {
                item.writeToParcel(out, flags)
            }
            ukGrayTag?.let {
                writeInt(1)
                ukGrayTag.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
    }

    class OnboardConfigAggrDataParcelCreator : Parcelable.Creator<GetOnboardConfigAggrData> {
        override fun createFromParcel(parcel: Parcel): GetOnboardConfigAggrData {
            return with(parcel) {
                val haslocalOnboardConfig = readInt() != 0
                val localOnboardConfig =
                    if (haslocalOnboardConfig) GetLocalOnboardConfigData.CREATOR.createFromParcel(
                        parcel
                    ) else null
                val hasjumioConfig = readInt() != 0
                val ixrerexConfig =
                    if (hasjumioConfig) GetIxrerexConfigData.CREATOR.createFromParcel(parcel) else null
                val featureStates = mutableListOf<FeatureState>()
                // repeat consumes exactly the count written earlier; a count of 0 leaves
                // featureStates empty, matching the default value.
                repeat(readInt()) {
                    featureStates.add(FeatureState.CREATOR.createFromParcel(this))
                }
                val hasukGrayTag = readInt() != 0
                val ukGrayTag =
                    if (hasukGrayTag) GetLocalUKOnboardGraytagData.CREATOR.createFromParcel(parcel) else null
                // These positional arguments follow the constructor order, which is independent of
                // the read sequence above, so both orders must be kept right when adding a field.
                GetOnboardConfigAggrData(
                    localOnboardConfig,
                    ixrerexConfig,
                    featureStates,
                    ukGrayTag
                )
            }
        }

        override fun newArray(size: Int): Array<GetOnboardConfigAggrData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            OnboardConfigAggrDataParcelCreator() as Parcelable.Creator<GetOnboardConfigAggrData>
    }
}
