/*
 * Holds the options a media picker is opened with, fixed at construction, plus mutable picking
 * state that changes only through its setters.
 */
package app.payload

class MediaPickerOptions(
    val mediaTypes: List<String>,
    val sourceType: String,
    val maxCount: Int,
    val compressImage: Boolean,
    val saveToPhotoAlbum: Boolean,
    val cameraType: String,
    val needBinaryData : Boolean,
    val compressWidth: Int,
    val compressHeight: Int,
    val compressQuality: Int,
) {
    /**
     * Each setter only stores its argument with no range or bounds check, so a negative limit or
     * count is kept as given.
     */
    private var resultLimit = 0
    fun setResultLimit(limit: Int) {
        resultLimit = limit
    }

    private var selectedTotal = 0
    fun setSelectedTotal(total: Int) {
        selectedTotal = total
    }

    private var selectedIndex = 0
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private var previewEnabled = false
    fun setPreviewEnabled(enabled: Boolean) {
        previewEnabled = enabled
    }

    /**
     * Starts false and, like the other flags here, changes only through its setter.
     */
    private var finished = false
    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    private var cropEnabled = false
    fun setCropEnabled(enabled: Boolean) {
        cropEnabled = enabled
    }

    private var pickedCount = 0
    fun setPickedCount(count: Int) {
        pickedCount = count
    }

    private var multiSelect = false
    fun setMultiSelect(multi: Boolean) {
        multiSelect = multi
    }
}
