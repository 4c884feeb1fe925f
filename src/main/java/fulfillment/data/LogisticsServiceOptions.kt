package fulfillment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** A logistics service offered among the shipping options; the app reads none of its fields. */
@Parcelize
class LogisticsServiceOptions : Parcelable, Serializable
