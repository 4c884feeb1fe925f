/*
 * Carries a 3x3 matrix as a Parcelable array of nine floats. Instances are compared by content,
 * and the default is a fresh copy of the identity values read from android.graphics.Matrix.
 */
package com.bytedance.i18n.magellan.business.gallery.service

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StandardMatrix(
    val value: FloatArray = identity.copyOf()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloatArray(value)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StandardMatrix

        // Compares array contents here, since array equals would only match the same instance.
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        return value.contentHashCode()
    }

    private companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandardMatrix> = StandardMatrixCreator()
        /**
         * Filled once from a new Matrix. Each default instance copies it, so changing one value
         * array never alters the shared identity.
         */
        private val identity = FloatArray(9).apply {
            Matrix().getValues(this)
        }
    }

    class StandardMatrixCreator : Parcelable.Creator<StandardMatrix> {
        /**
         * Reads back the array that writeToParcel wrote; a null array throws.
         */
        override fun createFromParcel(parcel: Parcel): StandardMatrix {
            return StandardMatrix(
                parcel.createFloatArray()!!
            )
        }

        override fun newArray(size: Int): Array<StandardMatrix?> {
            return arrayOfNulls(size)
        }
    }
}
