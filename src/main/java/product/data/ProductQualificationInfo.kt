/*
 * Holds the information for one qualification: an id, a localized title, lists of images and PDF
 * files, and a FileType. Each list goes into the Parcel as a count followed by its elements, and
 * the enum goes in as its name. The Parcel constructor decodes them in the same sequence, so any
 * change in field order must be made on both sides.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.File
import common.Image
import model.enums.FileType
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * 资质信息
 */
data class ProductQualificationInfo(
    @SerializedName("id") private var id: String,
    @SerializedName("title") private var title: ProductStarlingText,
    @SerializedName("images") private var images: List<Image>,
    @SerializedName("pdf_files") private var pdfFiles: List<File>,
    @SerializedName("file_type") private var fileType: FileType
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ProductStarlingText.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size ->
            ArrayList<Image>(size).apply {
                // Reads exactly size elements. For a count of 2, the next two Image records are
                // consumed before the PDF count is read.
                repeat(size) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<File>(size).apply {
                repeat(size) {
                    add(File.CREATOR.createFromParcel(parcel))
                }
            }
        },
        FileType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        title.writeToParcel(parcel, flags)
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pdfFiles.size)
        for (pdfFile in pdfFiles) {
            pdfFile.writeToParcel(parcel, flags)
        }
        // Stores the enum by name, not by ordinal. Reading it back uses valueOf, which throws
        // IllegalArgumentException if the name is no longer in FileType.
        parcel.writeString(fileType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQualificationInfo> = object : Parcelable.Creator<ProductQualificationInfo> {

            override fun createFromParcel(parcel: Parcel): ProductQualificationInfo {
                return ProductQualificationInfo(parcel)
            }

            override fun newArray(size: Int): Array<ProductQualificationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
