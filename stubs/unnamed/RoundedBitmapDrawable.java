// Stub of AndroidX's RoundedBitmapDrawable: draws a bitmap clipped to rounded corners, or to a circle.
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader bitmapShader;
    public float cornerRadius;
    // The shader must be fitted to the bounds again before the next draw.
    public boolean applyGravity;
    public boolean isCircular;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final RectF dst = new RectF();
    public final Matrix matrix = new Matrix();

    /**
     * The resources argument goes unused, so the intrinsic size is the bitmap's pixel size, where
     * AndroidX scales it to the display density.
     */
    public RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        applyGravity = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (applyGravity) {
            Rect bounds = getBounds();
            if (isCircular) {
                // A centred square, so the rounding makes a circle.
                int side = Math.min(bounds.width(), bounds.height());
                dst.set(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f, bounds.centerX() + side / 2f, bounds.centerY() + side / 2f);
                cornerRadius = side / 2f;
            } else {
                dst.set(bounds);
            }
            // ScaleToFit.CENTER keeps the bitmap's aspect ratio, where AndroidX's default fill
            // gravity stretches the bitmap across the bounds.
            matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), dst, Matrix.ScaleToFit.CENTER);
            bitmapShader.setLocalMatrix(matrix);
            applyGravity = false;
        }
        canvas.drawRoundRect(dst, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
