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

public class ka0 extends Drawable {
    public final Bitmap bitmap;
    // d: the paint that carries the shader; e: the bitmap shader; g: the corner radius.
    public final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader e;
    public float g;
    // j: the shader must be fitted to the bounds again; k: drawn as a circle.
    public boolean j;
    public boolean k;
    // l, m: the bitmap's width and height.
    public final int l;
    public final int m;
    public final RectF dst = new RectF();
    public final Matrix matrix = new Matrix();

    public ka0(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.e = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.l = bitmap.getWidth();
        this.m = bitmap.getHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        j = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (j) {
            Rect bounds = getBounds();
            if (k) {
                // A centred square, so the rounding makes a circle.
                int side = Math.min(bounds.width(), bounds.height());
                dst.set(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f, bounds.centerX() + side / 2f, bounds.centerY() + side / 2f);
                g = side / 2f;
            } else {
                dst.set(bounds);
            }
            matrix.setRectToRect(new RectF(0, 0, l, m), dst, Matrix.ScaleToFit.CENTER);
            e.setLocalMatrix(matrix);
            j = false;
        }
        canvas.drawRoundRect(dst, g, g, d);
    }

    @Override
    public int getIntrinsicWidth() {
        return l;
    }

    @Override
    public int getIntrinsicHeight() {
        return m;
    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
