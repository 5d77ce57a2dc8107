/*
 * Prepares shared paints, a path, and gradient color and stop arrays for drawing a soft black
 * shadow whose alpha fades to zero.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * The color arrays start zero-filled, with one slot per stop: three for corners and four for
     * edges. They are static, so every instance shares them.
     */
    public static final int[] cornerColors = new int[3];
    public static final float[] cornerStops = {0.0f, 0.5f, 1.0f};
    public static final int[] edgeColors = new int[4];
    public static final float[] edgeStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint cornerPaint;
    public final Path cornerPath = new Path();
    public final Paint edgePaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint edgeShadowPaint;

    /**
     * Alphas of 68, 20 and 0 out of 255 give roughly 27%, 8% and 0% opacity. As field initializers
     * they are set before the constructor body reads startShadowColor.
     */
    public final int startShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
    public final int midShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
    public final int endShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

    public ShadowPainter() {
        shadowPaint.setColor(startShadowColor);
        edgePaint.setColor(0);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The copy takes cornerPaint's dither flag and fill style as they are now; later changes
        // to cornerPaint do not reach it.
        edgeShadowPaint = new Paint(cornerPaint);
    }
}
