/*
 * Writes capture output to files: saveJpeg writes a byte array as it is, and saveYuv writes a
 * 16-byte header followed by the raw bytes of each image plane. Both methods log their failures
 * and return normally instead of throwing. Both close their stream in a finally block.
 */
package com.ss.android.vesdk;

import logging.Logger2;
import android.media.Image;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Saves JPEG data and YUV image planes to files.
 */
public class ImageFileSaver {
    private static String LOG_TAG = "VEImageUtils";

    /**
     * A null array is logged and skipped, and an IOException while opening or writing is logged,
     * which can leave a partly written file behind.
     */
    public static void saveJpeg(byte[] src, String file) {
        if (src == null) {
            Logger2.d(LOG_TAG, "Input null data, failed to save jpeg!");
            return;
        }
        FileOutputStream stream = null;
        try {
            // The wrapper is held through its FileOutputStream type, so the close in the finally
            // block releases it.
            stream = new PolarisFileOutputStreamWrapper(
                    file);
            stream.write(src, 0, src.length);
        } catch (IOException e) {
            Logger2.d(LOG_TAG, "save jpeg failed\uff01");
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger2.d(LOG_TAG, "close FileOutputStream failed!");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file holds width, height, and the pixel stride and row stride of plane 0, each as a
     * 4-byte big-endian int (ByteBuffer's default order), followed by every plane's bytes in array
     * order. Only the first plane is checked for null.
     */
    public static void saveYuv(Image.Plane[] planes, int width, int height, String filePath) {
        if (planes == null) {
            Logger2.d(LOG_TAG, "Input null plane, failed to save yuv!");
            return;
        }

        ByteBuffer planeInfo;
        if (planes[0] != null) {
            // 16 bytes hold exactly the four ints put below, and the whole backing array is
            // written.
            planeInfo = ByteBuffer.allocate(16);

            planeInfo.putInt(width).putInt(height).putInt(planes[0].getPixelStride()).putInt(planes[0].getRowStride());

            FileOutputStream stream = null;

            try {
                stream = new PolarisFileOutputStreamWrapper(filePath);

                stream.write(planeInfo.array());

                for (Image.Plane plane : planes) {
                    ByteBuffer buffer = plane.getBuffer();
                    // remaining() counts from the buffer's current position to its limit, so any
                    // bytes before that position are not saved.
                    int pos = buffer.remaining();
                    byte[] dst = new byte[pos];
                    // get moves the position up to the limit, and the rewind after the write sets
                    // it back to zero so the plane can be read again.
                    buffer.get(dst);
                    stream.write(dst);
                    ((Buffer) buffer).rewind();
                }
            } catch (IOException e) {
                Logger2.d(LOG_TAG, "save yuv failed!");
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Logger2.d(LOG_TAG, "close FileOutputStream failed!");
                        e.printStackTrace();
                    }

                }
            }
        } else {
            Logger2.d(LOG_TAG, "save yuv failed, plane is null");
        }
    }

}
