package com.ixrerex.camerax.utils

import androidx.camera.core.ImageProxy
import com.ixrerex.core.util.ReflectionUtil
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Returns -1 for heap buffers or when the address field cannot be read, so callers must treat -1
 * as unknown.
 */
internal fun getDirectBufferAddress(buffer: ByteBuffer): Long {
    return try {
        if (buffer.isDirect) {
            (ReflectionUtil.getMember(
                Buffer::class.java,
                "address",
                buffer,
                true
            ) as Number).toLong()
        } else -1
    } catch (e: Exception) {
        -1
    }
}

/**
 * Internal function to convert an ImageProxy's YUV image into an NV21 byte array.
 *
 * @return An NV21 byte array.
 */
internal fun ImageProxy.getNv21Bytes(): ByteArray {
    val yRowStride = planes[0].rowStride
    val yPlaneLength = width * height
    // NV21 chroma is subsampled 2x2, so for 640x480 this is 307200 / 4 * 2 = 153600 bytes.
    val uvPlaneLength = width * height / 4 * 2 // U + V
    // Concatenate y and uv planes to a NV21 byte array.
    val nv21Bytes = ByteArray(yPlaneLength + uvPlaneLength)
    var byteOffset: Int
    val yBuffer = planes[0].buffer
    val uBuffer = planes[1].buffer
    val vBuffer = planes[2].buffer

    // If the row stride differs from the width, each row has padding bytes at its end
    // and the plane has to be copied row by row.
    if (yRowStride == width) { // No padding. Copying the whole plane in one call.
        yBuffer[nv21Bytes, 0, yPlaneLength]
        byteOffset = yPlaneLength
    } else {
        // Padding present. Copy row by row.
        byteOffset = 0
        // Starts one stride before zero so the first loop step lands on row 0.
        var row = -yRowStride.toLong()
        while (byteOffset < yPlaneLength) {
            row += yRowStride
            yBuffer.position(row.toInt())
            yBuffer[nv21Bytes, byteOffset, width]
            byteOffset += width
        }
    }

    // Check the UV pixel stride. If pixel stride is 2, the V and U planes may already be
    // interleaved in memory, so the fast path can copy them directly.
    var pixelStride: Int
    pixelStride = planes[2].pixelStride
    val vRowStride = planes[2].rowStride
    if (pixelStride == 2 && vRowStride == width) {
        val uAddress = getDirectBufferAddress(uBuffer)
        val vAddress = getDirectBufferAddress(vBuffer)
        val directBufferAccess = if (uAddress != -1L && vAddress != -1L) {
            // The U plane starts one byte after the V plane, so the data is interleaved VU.
            uAddress == vAddress + 1
        } else if (!vBuffer.isReadOnly) { // test it manually if can not be sure from the buffer addresses
            // The probe flips byte 1 of the V buffer and checks whether byte 0 of the U buffer
            // changed, which shows both views share memory offset by one.
            val real = vBuffer.get(1)
            val fake = real.toInt().inv().toByte()
            try {
                vBuffer.put(1, fake)
                val supportedAtIndex = uBuffer.get(0) == fake
                // The original byte is restored so the image data is left unchanged.
                vBuffer.put(1, real)
                supportedAtIndex
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        if (directBufferAccess) {
            vBuffer.position(0)
            uBuffer.position(0)
            // First byte of the v plane, followed by the interleaved u/v data.
            vBuffer[nv21Bytes, yPlaneLength, 1]
            uBuffer[nv21Bytes, yPlaneLength + 1, uBuffer.remaining()]
            return nv21Bytes
        }
    }

    val halfHeight = height / 2
    val halfWidth = width / 2
    // Fallback that interleaves V then U per pixel, honouring row and pixel stride; the U plane is
    // indexed with the V plane's strides.
    for (row in 0 until halfHeight) {
        for (col in 0 until halfWidth) {
            // Fill in the position of nv21 buffer based on row major order.
            val uPos = row * vRowStride + col * pixelStride
            nv21Bytes[byteOffset++] = vBuffer[uPos]
            nv21Bytes[byteOffset++] = uBuffer[uPos]
        }
    }
    return nv21Bytes
}

/**
 * Internal extension method to convert an ImageProxy's image to a single-plane ByteArray
 * @return a `ByteArray` representation of the first plane, or an empty array if there is none.
 */
internal fun ImageProxy.getSinglePlaneByteArray(): ByteArray {
    val planeProxy = planes.firstOrNull() ?: return ByteArray(0)
    val buffer = planeProxy.buffer ?: return ByteArray(0)
    // Sized by capacity, not remaining, so the whole plane is copied after rewinding.
    val data = ByteArray(buffer.capacity())
    buffer.rewind()
    buffer[data]
    return data
}
