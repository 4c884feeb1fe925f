/*
 * Extends Paint with constructors that take flags, a PorterDuff mode or both, an alpha setter that
 * routes through k_2.c(a, 0, 255), and a text locale setter with an empty body.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import s0.k_2;

/**
 * {@link Paint} subclass that clamps alpha values and ignores text locale changes.
 */
public class CompatPaint extends Paint {
    public CompatPaint() {
        super();
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int  a) {
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the value goes into the top byte of the color and the low 24 bits are
            // kept: color 0xFF336699, with k_2.c returning 0x80, becomes 0x80336699.
            setColor((getColor() & 0x00FFFFFF) | k_2.c(a, 0, 255) << 24);
        } else {
            super.setAlpha(k_2.c(a, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
    }
}
