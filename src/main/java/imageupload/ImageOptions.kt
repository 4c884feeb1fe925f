package imageupload

import upload2.UploadConfig

/** The upload settings' default: the upload config with its built-in values, used when none is stored. */
class ImageOptions {
    fun createDefault(): UploadConfig = UploadConfig()
}
