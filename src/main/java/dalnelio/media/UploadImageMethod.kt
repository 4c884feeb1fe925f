package dalnelio.media

/** x.uploadImage: a picture from the device sent to the page's url as x.uploadFile sends a file. */
class UploadImageMethod : UploadFileMethod("x.uploadImage")
