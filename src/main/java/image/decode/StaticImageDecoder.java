/*
 * Decodes an encoded image into one static bitmap with the pipeline's platform decoder, using the
 * options' bitmap config and color space. It then wraps the bitmap as a full-quality closeable
 * image that carries the source's rotation angle and EXIF orientation.
 */
package image.decode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.decoder.ImageDecoder;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

import com.facebook.common.references.CloseableReference;

import com.facebook.imagepipeline.transformation.BitmapTransformation;

public class StaticImageDecoder implements ImageDecoder {

    /**
     * Applies an optional transformation in place on the referenced bitmap. Alpha is switched on
     * first when the transformation changes transparency, so the transformed output can keep
     * transparent pixels.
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
        CloseableReference<Bitmap> bitmap = ImagePipelineFactory.getInstance().getPlatformDecoder().decodeFromEncodedImageWithColorSpace(
                encodedImage,
                options.bitmapConfig,
                null,
                options.colorSpace
        );

        try {
            // No transformation is passed here, so this call returns at once.
            postProcessBitmap(null, bitmap);
            return CloseableStaticBitmap.of(bitmap, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        } finally {
            // This method's reference is closed even when wrapping throws, so the decoded bitmap
            // isn't left held here.
            bitmap.close();
        }
    }
}
