/*
 * Wraps the package_list array of a logistic-detail response as a Parcelable, Serializable list of
 * packages, empty by default.
 */
package fulfillment

import android.os.Parcelable
import androidx.annotation.Keep
import fulfillment.data.Package
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
@kotlinx.parcelize.Parcelize
data class ListLogisticDetailData(@SerializedName("package_list") val packageList: List<Package> = listOf()) :
    Parcelable, Serializable
