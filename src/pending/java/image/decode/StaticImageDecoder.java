package image.decode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import imagecodec.BitmapPool;

import app.provider3.ThreadPoolConfig;

import imagemodel.CloseableImage;
import imagemodel.CloseableStaticBitmap;
import imagemodel.EncodedImage;
import imagemodel.ImmutableQualityInfo;
import imagemodel.QualityInfo;

import imageoptions.ImageDecodeOptions;

import imageref.CloseableReference;

import imagetransform.BitmapTransformation;

public class StaticImageDecoder implements BitmapPool {

    /**
     * Marks the bitmap as having alpha before transforming when the processor can change
     * transparency. A null processor leaves the bitmap untouched.
     */
    private void postProcessBitmap(@Nullable BitmapTransformation postProcessor, CloseableReference<Bitmap> bitmapReference) {
        if (postProcessor == null) {
            return;
        }

        Bitmap bitmap = bitmapReference.get();
        if (postProcessor.modifiesTransparency()) {
            bitmap.setHasAlpha(true);
        }

        postProcessor.transform(bitmap);
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        CloseableReference<Bitmap> bitmap = ThreadPoolConfig.getInstance().getPlatformDecoder().decodeFromEncodedImage(
                encodedImage,
                options.bitmapConfig,
                null,
                options.colorSpace
        );

        // The finally block closes this method's reference even on success, so
        // CloseableStaticBitmap must hold its own reference for the bitmap to stay alive.
        try {
            postProcessBitmap(null, bitmap);
            return new CloseableStaticBitmap(bitmap, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        } finally {
            bitmap.close();
        }
    }
}
