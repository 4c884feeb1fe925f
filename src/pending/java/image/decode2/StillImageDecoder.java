/*
 * Decodes a still image to an ARGB_8888 bitmap with non-premultiplied alpha, sending "heic" to
 * HeifDecoder and everything else to BitmapFactory.
 */
package image.decode2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.fresco.heif.HeifDecoder;

import java.util.Objects;

public class StillImageDecoder implements ww0.c_2 {

    @Override
    public zw0.c_2 a(zw0.e_2 imageBuffer, int imageSize, zw0.i_2 quality, tw0.d_2 options) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmapOptions.inPremultiplied = false;
        Bitmap bitmap;
        // Objects.equals lets a null format value fall through to BitmapFactory without throwing.
        if (Objects.equals(imageBuffer.z().a(), "heic")) {
            bitmap = HeifDecoder.b.a(imageBuffer.D(), null, bitmapOptions);
        } else {
            bitmap = BitmapFactory.decodeStream(imageBuffer.D(), null, bitmapOptions);

        }
        return new zw0.d_2(bitmap, pw0.e_2.a(), quality, imageBuffer.M());
    }
}
