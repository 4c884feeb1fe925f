/*
 * Describes a rating result for one task: object type, task id, rate type and an improvement
 * suggestion. Gson reads it from JSON, and it moves across Android components as a Parcelable. The
 * two enum fields cross the Parcel as a presence flag followed by the constant's name. The creator
 * reads the four values back in the exact order writeToParcel wrote them.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.codes.ObjectType
import app.codes.TaskResultRateType
import com.google.gson.annotations.SerializedName

data class TaskRateDetail(@SerializedName("object_type") val objectType: ObjectType? = null,
                          @SerializedName("task_id") val taskId: String? = null,
                          @SerializedName("task_result_rate_type")
                          val taskResultRateType: TaskResultRateType? = null,
                          @SerializedName("task_result_improvement_suggestion")
                          val taskResultImprovementSuggestion: String? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name rather than ordinal, so the value read back depends on the
        // constant's name, not its position in the enum.
        if (objectType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(objectType.name)
        }
        out.writeString(taskId)
        if (taskResultRateType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(taskResultRateType.name)
        }
        out.writeString(taskResultImprovementSuggestion)
    }

    class TaskRateDetailCreator : Parcelable.Creator<TaskRateDetail> {
        override fun createFromParcel(parcel: Parcel): TaskRateDetail {
            // Constructor arguments are evaluated left to right, which keeps the reads in write
            // order. valueOf throws IllegalArgumentException if the name matches no constant of
            // the enum on the reading side.
            return TaskRateDetail(if (parcel.readInt() == 0) {
                null
            } else {
                // The non-null assertion holds because writeToParcel always follows a 1 flag with
                // a name.
                ObjectType.valueOf(parcel.readString()!!)
            }, parcel.readString(), if (parcel.readInt() == 0) {
                null
            } else {
                TaskResultRateType.valueOf(parcel.readString()!!)
            }, parcel.readString())
        }

        override fun newArray(size: Int): Array<TaskRateDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskRateDetail> = TaskRateDetailCreator()
    }
}
