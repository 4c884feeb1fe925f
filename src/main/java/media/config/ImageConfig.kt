/*
 * Gson-mapped image settings; both default to true, and the second also accepts null.
 */
package media.config

import com.google.gson.annotations.SerializedName

data class ImageConfig(
    @SerializedName("fix_orientation") val fixOrientation: Boolean = true,
    @SerializedName("upload_file_filter_sandbox") val uploadFileFilterSandbox: Boolean? = true
)
