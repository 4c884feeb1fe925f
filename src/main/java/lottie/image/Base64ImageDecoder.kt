/*
 * Turns a "data:image/...;base64," string into a Bitmap, returning null for null input, any other
 * format or a failed decode.
 */
package lottie.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.compat.CompatHelper

/**
 * Base64 image decoder
 *
 */
object Base64ImageDecoder {
  fun decodeBase64Image(base64: String?): Bitmap? {
    if (base64 == null) {
      return null
    }
    return if (
      base64.startsWith("data:") &&
      base64.startsWith("data:image/") && base64.contains(";base64,")
    ) {
      try {
        // Element 1 of the comma split is the payload; invalid Base64 throws and lands in the
        // catch.
        val byteArray = Base64.decode(base64.split(",").toTypedArray()[1], Base64.DEFAULT)
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
      } catch (e: Exception) {
        CompatHelper.logPlain("Lottie", "decode base64 image failed")
        null
      }
    } else {
      null
    }
  }
}
