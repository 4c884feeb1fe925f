package com.ss.android.vesdklite.editor.utils;

import logging.Logger2;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TEImageUtils {
  /**
   * Result holder filled by readImageInfo (dimensions, MIME type and rotation only, bitmap left
   * null) or by decodeSampledImage (dimensions of the decoded bitmap plus the bitmap itself).
   */
  public static class ImageInfo {
    int width;
    int height;
    String mimeType;
    /**
     * Owned by the caller once returned; it can be released through recycleBitmap.
     */
    Bitmap bitmap;
    /**
     * Clockwise degrees from getExifRotation: 0, 90, 180 or 270.
     */
    int rotation = 0;

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

    public String getMimeType() {
      return mimeType;
    }

    public Bitmap getBitmap() {
      return bitmap;
    }

    public int getRotation() {
      return rotation;
    }
  }

  /**
   * Reads header data without allocating pixels; width and height are those BitmapFactory reports,
   * so they are left at its failure values if the bounds decode cannot read the source.
   */
  public static ImageInfo readImageInfo(ContentResolver contentResolver, String pathName) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    decodeBitmap(contentResolver, pathName, options);

    ImageInfo imageInfo = new ImageInfo();
    imageInfo.width = options.outWidth;
    imageInfo.height = options.outHeight;
    imageInfo.mimeType = options.outMimeType;
    String suffixName = null;
    // Takes the text after the last dot only when something follows it, so "a.jpg" gives "jpg"
    // while "a." or a name with no dot leaves suffixName null.
    if (pathName.lastIndexOf('.') >= 0 && (pathName.lastIndexOf('.') + 1) < pathName.length()) {
      suffixName = pathName.substring(pathName.lastIndexOf('.') + 1);
    }
    // A reported MIME type is cleared when the path ends in "mpg", so callers see null for such
    // files even if the bounds decode recognised them.
    if (imageInfo.mimeType != null && suffixName != null) {
      if (suffixName.equals("mpg")) {
        imageInfo.mimeType = null;
      }
    }
    imageInfo.rotation = getExifRotation(contentResolver, pathName);

    return imageInfo;
  }

  /**
   * Uses the same plain-path versus content/file URI split as decodeBitmap, and returns 0 whenever
   * the orientation cannot be read.
   */
  public static int getExifRotation(ContentResolver contentResolver, String pathName) {
    ExifInterface exifInterface = null;
    ParcelFileDescriptor parcelFileDescriptor;
    // A plain filesystem path goes straight to ExifInterface; an IOException leaves exifInterface
    // null, so the result is 0.
    if (!isContentOrFileUri(pathName)) {
      try {
        exifInterface = new ExifInterface(pathName);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (contentResolver != null) {
      Uri fileUri = Uri.parse(pathName);
      FileDescriptor fileDescriptor = null;
      parcelFileDescriptor = null;
      try {
        parcelFileDescriptor = contentResolver.openFileDescriptor(fileUri, "r");
        if (parcelFileDescriptor == null) {
          return 0;
        }
        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        // The file-descriptor constructor is only used from API 24; on older versions
        // exifInterface stays null and a URI always yields 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // base api is 24
          exifInterface = new ExifInterface(fileDescriptor);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (parcelFileDescriptor != null) {
          try {
            parcelFileDescriptor.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      Logger2.debug("TEImageFactory", "contentResolver should not be null after Android Q");
      return 0;
    }

    // Only the three pure rotation tags map to degrees; mirrored or transposed orientations and a
    // missing tag fall to default and give 0.
    int degree = 0;
    if (exifInterface != null) {
      int degreeCode = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      switch (degreeCode) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
        default:
          degree = 0;
          break;
      }
    }
    return degree;
  }

  /**
   * Safe to call with null or an already recycled bitmap; it does nothing in both cases.
   */
  public static void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  /**
   * The caller's options object is modified in place (color space, sample size, config and
   * inJustDecodeBounds), so reusing it across calls carries those settings over.
   */
  public static ImageInfo decodeSampledImage(ContentResolver contentResolver,
                                             String pathName, BitmapFactory.Options options,
                                             int reqWidth, int reqHeight, int colorSpaceMode) {
    if (options == null) {
      options = new BitmapFactory.Options();
    }

    // colorSpaceMode 0 requests sRGB and 1 requests Display P3; any other value, or an API below
    // 26, keeps whatever color space options already holds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      switch (colorSpaceMode) {
        case 0:
          options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
          break;
        case 1:
          options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
          break;
        default:
          break;
      }
    }

    // Sampling runs only when both requested sides are positive; otherwise the image is decoded at
    // full size.
    if (reqWidth > 0 && reqHeight > 0) {
      //set to true, decode output will be null but help us calculate sample size.
      options.inJustDecodeBounds = true;
      decodeBitmap(contentResolver, pathName, options);

      int sampleSize = calBestSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
      // calBestSampleSize returns -1 for bad dimensions and 0 when the image is smaller than
      // requested, and both are skipped here so inSampleSize keeps its previous value.
      if (sampleSize > 0) {
        options.inSampleSize = sampleSize;
      }
      // Must be reset before the real decode below, or it would return null and the method would
      // report failure.
      options.inJustDecodeBounds = false;
    }
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap bitmap = decodeBitmap(contentResolver, pathName, options);
    if (bitmap == null) {
      Logger2.debug("TEImageFactory", "decode image file failed!!!");
      return null;
    } else if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
      Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
      TEImageUtils.recycleBitmap(bitmap);
      bitmap = copyBitmap;
    }

    ImageInfo imageInfo = new ImageInfo();
    imageInfo.width = bitmap.getWidth();
    imageInfo.height = bitmap.getHeight();
    imageInfo.bitmap = bitmap;
    // Marks the result as a decoded bitmap rather than the source file's MIME type.
    imageInfo.mimeType = "bitmap";
    imageInfo.rotation = getExifRotation(contentResolver, pathName);

    return imageInfo;
  }

  /**
   * Returns null when decoding fails, when options asks for bounds only, or when a URI is given
   * without a ContentResolver; the out fields of options are filled in either way when decoding
   * reaches the file.
   */
  public static Bitmap decodeBitmap(ContentResolver contentResolver, String pathName, BitmapFactory.Options options) {
    Bitmap bitmap = null;

    if (!isContentOrFileUri(pathName)) {
      boolean isProblemModel = false;
      // On one manufacturer running API 24 or 25, a plain path is opened as a RandomAccessFile and
      // decoded through its descriptor instead of decodeFile.
      if (Build.MANUFACTURER.toLowerCase().contains("meizu")
              && (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
              || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
        isProblemModel = true;
      }
      if (isProblemModel) {
        RandomAccessFile randomAccessFile = null;
        try {
          randomAccessFile = new RandomAccessFile(pathName, "r");
          bitmap = BitmapFactory.decodeFileDescriptor(randomAccessFile.getFD(),
                  new Rect(-1, -1, -1, -1), options);
        } catch (FileNotFoundException e) {
          Logger2.debug("TEImageFactory", "mz decodeFileDescriptor error " + e);
        } catch (IOException e) {
          Logger2.debug("TEImageFactory", "mz decodeFileDescriptor error " + e);
        } finally {
          // The file is closed in finally so the descriptor is released whether decoding succeeded
          // or threw.
          if (randomAccessFile != null) {
            try {
              randomAccessFile.close();
            } catch (IOException e) {
              Logger2.debug("TEImageFactory", "mz raf close error " + e);
            }
          }
        }
      } else {
        bitmap = BitmapFactory.decodeFile(pathName, options);
      }
    } else if (contentResolver != null) {
      Uri fileUri = Uri.parse(pathName);
      FileDescriptor fileDescriptor = null;
      ParcelFileDescriptor parcelFileDescriptor = null;
      try {
        // Content and file URIs are opened read-only through the resolver; a null descriptor means
        // nothing can be decoded, so null is returned at once.
        parcelFileDescriptor = contentResolver.openFileDescriptor(fileUri, "r");
        if (parcelFileDescriptor == null) {
          return null;
        }
        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, new Rect(-1, -1, -1, -1), options);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        // Closed only after decodeFileDescriptor has returned, because the decoder reads from this
        // descriptor.
        if (parcelFileDescriptor != null) {
          try {
            parcelFileDescriptor.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      Logger2.debug("TEImageFactory", "contentResolver should not be null after Android Q");
      return null;
    }
    return bitmap;
  }

  /**
   * Returns the largest whole factor by which the image can be shrunk while staying at least as
   * large as the request on both sides, after matching the request's orientation to the image.
   */
  public static int calBestSampleSize(int imgWidth, int imgHeight, int reqWidth, int reqHeight) {
    if (imgWidth <= 0 || imgHeight <= 0 || reqWidth <= 0 || reqHeight <= 0) {
      return -1;
    }
    // Normalises the request so reqWidth is the shorter side, then the next swap makes it the
    // longer side when the image is landscape.
    if (reqWidth > reqHeight) {
      int temp = reqWidth;
      reqWidth = reqHeight;
      reqHeight = temp;
    }
    if (imgWidth > imgHeight) {
      int temp = reqWidth;
      reqWidth = reqHeight;
      reqHeight = temp;
    }
    // Example: a 4000x3000 image with request 1080x1920 becomes 1920x1080, giving
    // min(floor(4000/1920), floor(3000/1080)) = min(2, 2) = 2; an image smaller than the request
    // gives 0.
    int inSampleSize = Math.min((int) Math.floor(imgWidth / (float) reqWidth), (int) Math.floor(imgHeight / (float) reqHeight));

    Logger2.info("TEImageUtils", "calBestSampleSize , decode image, imgW = " + imgWidth + ", imgH = " + imgHeight + ", setW = " + reqWidth + ", setH = " + reqHeight + ", sampleSize = " + inSampleSize);
    return inSampleSize;
  }

  /**
   * Decides the branch taken by decodeBitmap and getExifRotation; only the "content:" and "file:"
   * prefixes count, matched case-sensitively, and null is treated as a plain path.
   */
  public static boolean isContentOrFileUri(String pathName) {
    if (pathName != null && (pathName.startsWith("content:") || pathName.startsWith("file:"))) {
      return true;
    }
    return false;
  }

}
