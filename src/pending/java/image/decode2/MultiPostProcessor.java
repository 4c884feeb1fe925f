/*
 * Chains several BitmapTransformations into one post-processor. Each step gets a fresh bitmap of
 * the source size from the supplied factory, prefilled with the previous result, then transformed
 * and handed on. A cache key and a name are built from all the steps.
 */
package image.decode2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.nativecode.Bitmaps;

import java.util.LinkedList;
import java.util.List;

import image.loader.BitmapTransformation;

public class MultiPostProcessor implements ex0.d_2 {
    private Bitmap.Config bitmapConfig;
    private final List<BitmapTransformation> postProcessors;

    public MultiPostProcessor(List<BitmapTransformation> postProcessors, Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        this.postProcessors = postProcessors;
    }

    @Override
    public tu0.e_2 a() {
        // push adds to the front, so keys end up in reverse list order: [A, B] gives [B, A].
        final LinkedList<tu0.e_2> keys = new LinkedList<>();
        for (BitmapTransformation pp : postProcessors) {
            keys.push(new tu0.k_2(pp.getKey()));
        }
        return new tu0.h_2(keys);
    }

    @Override
    public ev0.a_2<Bitmap> c(Bitmap bitmap, pw0.d_2 bitmapFactory) {
        ev0.a_2<Bitmap> bmpRef = null;
        try {
            ev0.a_2<Bitmap> prevRef = null;
            for (BitmapTransformation pp : postProcessors) {
                // The config is the configured one, else the source bitmap's, else ex0.a_2.a; the
                // size always matches the source bitmap.
                Bitmap.Config bitmapConfig = this.bitmapConfig == null ? bitmap.getConfig() : this.bitmapConfig;
                bmpRef = bitmapFactory.l(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig == null ? ex0.a_2.a : bitmapConfig);

                // The target is first filled with this step's input bitmap. A direct pixel copy
                // is used when the configs match, and a canvas draw converts otherwise.
                Bitmap input = prevRef != null ? prevRef.i() : bitmap;
                if (bmpRef.i().getConfig() == input.getConfig()) {
                    Bitmaps.a(bmpRef.i(), input);
                } else {
                    Canvas canvas = new Canvas(bmpRef.i());
                    canvas.drawBitmap(input, 0, 0, null);
                }

                pp.transform(prevRef != null ? prevRef.i() : bitmap, bmpRef.i());
                // The previous result is released only after it has been read, then replaced by
                // this step's output reference.
                ev0.a_2.g(prevRef);
                prevRef = bmpRef;
            }
            // With an empty list, bmpRef stays null, and that null is what reaches d and g.
            return ev0.a_2.d(bmpRef);
        } finally {
            ev0.a_2.g(bmpRef);
        }
    }

    @Override
    public String getName() {
        // Names are comma-joined inside a prefix: [A, B] gives "MultiPostProcessor (A,B)".
        StringBuilder sb = new StringBuilder();
        for (BitmapTransformation pp : postProcessors) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(pp.getName());
        }
        sb.insert(0, "MultiPostProcessor (");
        sb.append(")");
        return sb.toString();
    }
}
