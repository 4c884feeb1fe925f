/*
 * Holds an id together with the images and PDF files to upload for a qualification. It defaults to
 * an empty id and empty lists, so it can be built partly filled. Parceling writes the id, then
 * each list as a count followed by its elements, and the Parcel constructor reads them back in the
 * same order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * 有[UploadImage]和[UploadFile]的资质上传信息
 */
data class ProductQualificationUploadInfo(
    @SerializedName("id") private var id: String = "",
    @SerializedName("images") private var images: List<UploadImage> = listOf(),
    @SerializedName("pdf_files") private var pdfFiles: List<UploadFile> = listOf()
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<UploadImage>(size).apply {
                // The ArrayList is created with capacity size and filled with exactly that many
                // UploadImage records. An empty list therefore writes 0 and reads back no
                // elements.
                repeat(size) {
                    add(UploadImage.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<UploadFile>(size).apply {
                repeat(size) {
                    add(UploadFile.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        // The PDF count follows all the image records, so the reader meets it only after consuming
        // every image.
        parcel.writeInt(pdfFiles.size)
        for (pdfFile in pdfFiles) {
            pdfFile.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQualificationUploadInfo> = object : Parcelable.Creator<ProductQualificationUploadInfo> {

            override fun createFromParcel(parcel: Parcel): ProductQualificationUploadInfo {
                return ProductQualificationUploadInfo(parcel)
            }

            override fun newArray(size: Int): Array<ProductQualificationUploadInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
