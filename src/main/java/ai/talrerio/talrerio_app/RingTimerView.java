/*
 * setProgress clamps the value and requests a redraw; onDraw then paints a faint full circle as
 * the track and a white round-capped arc over it, starting at twelve o'clock and running clockwise
 * for progress times 360 degrees.
 */
package ai.talrerio.talrerio_app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The ring countdown around the caller's avatar: an arc that shrinks from full to nothing. */
public final class RingTimerView extends View {
    public float progress = 1.0f;
    public final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public RingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp stroke is converted to pixels: at density 3 it is 12 px.
        float stroke = 4.0f * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0x33FFFFFF);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFFFFFFFF);
    }

    public final void setProgress(float value) {
        // Values outside 0 to 1 are clamped, so 1.4 draws a full ring and -0.2 draws none.
        progress = Math.max(0.0f, Math.min(1.0f, value));
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the view: in a 100 px view with a 12 px stroke the oval spans 6 to 94.
        float inset = arc.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90.0f, 360.0f * progress, false, arc);
    }
}
