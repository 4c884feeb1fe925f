/*
 * Holds a token response that Gson reads from JSON under the @SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and
 * TokenRespCreator.createFromParcel must keep the same order: five strings, a flagged optional
 * int, one more string, then a counted list of SellerFrontierUrlInfo that write and read
 * themselves. equals, hashCode and toString cover all eight fields.
 */
package seller.seller_auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. That constructor
 * leaves the nullable fields null and frontierUrls empty.
 */
class RealSellerTokenResp(
    @SerializedName("token")
    private val token: String? = null,

    @SerializedName("env")
    private val env: String? = null,

    @SerializedName("pigeonCid")
    private val pigeonCid: String? = null,

    @SerializedName("idcRegion")
    private val idcRegion: String? = null,

    @SerializedName("wsUrl")
    private val wsUrl: String? = null,

    @SerializedName("bizServiceId")
    private val bizServiceId: Int? = null,

    @SerializedName("apiUrl")
    private val apiUrl: String? = null,

    @SerializedName("frontierUrls")
    private val frontierUrls: List<SellerFrontierUrlInfo> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RealSellerTokenResp) return false

        if (token != other.token) return false
        if (env != other.env) return false
        if (pigeonCid != other.pigeonCid) return false
        if (idcRegion != other.idcRegion) return false
        if (wsUrl != other.wsUrl) return false
        if (bizServiceId != other.bizServiceId) return false
        if (apiUrl != other.apiUrl) return false
        if (frontierUrls != other.frontierUrls) return false

        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash, using 0 for a
     * null field. For a default instance every nullable step stays 0, and the last step adds the
     * empty list's hash of 1, giving 1.
     */
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (env?.hashCode() ?: 0)
        result = 31 * result + (pigeonCid?.hashCode() ?: 0)
        result = 31 * result + (idcRegion?.hashCode() ?: 0)
        result = 31 * result + (wsUrl?.hashCode() ?: 0)
        result = 31 * result + (bizServiceId?.hashCode() ?: 0)
        result = 31 * result + (apiUrl?.hashCode() ?: 0)
        result = 31 * result + frontierUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSellerTokenResp(" +
                "token=$token, " +
                "env=$env, " +
                "pigeonCid=$pigeonCid, " +
                "idcRegion=$idcRegion, " +
                "wsUrl=$wsUrl, " +
                "bizServiceId=$bizServiceId, " +
                "apiUrl=$apiUrl, " +
                "frontierUrls=$frontierUrls" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(env)
        out.writeString(pigeonCid)
        out.writeString(idcRegion)
        out.writeString(wsUrl)
        // presence flag, followed by the value when set
        if (bizServiceId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bizServiceId)
        }
        out.writeString(apiUrl)
        // The count goes first so the reader knows how many SellerFrontierUrlInfo entries follow.
        // An empty list writes only 0.
        out.writeInt(frontierUrls.size)
        frontierUrls.forEach { it.writeToParcel(out, flags) }
    }

    class TokenRespCreator : Parcelable.Creator<RealSellerTokenResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerTokenResp {
            // Reads in exactly the order writeToParcel wrote. Any nonzero flag means an int
            // follows, so bizServiceId 7 travels as 1, 7 and comes back as 7, while null travels
            // as a lone 0.
            return RealSellerTokenResp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                List(parcel.readInt()) { SellerFrontierUrlInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<RealSellerTokenResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerTokenResp> = TokenRespCreator()
    }
}
