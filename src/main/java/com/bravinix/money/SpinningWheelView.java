package com.bravinix.money;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A prize wheel: coloured wedges, one per entry, each labelled with its entry, and a pointer at
 * the top. rotate() turns it with a step that shrinks to nothing, then reports the entry under
 * the pointer.
 *
 * Angles are in degrees, clockwise, from the pointer at the top. Unturned, wedge i spans
 * [i * 360 / n, (i + 1) * 360 / n); the wheel as drawn is turned clockwise by wheelAngle.
 */
public class SpinningWheelView extends View {

    /** Told when the wheel starts turning and, with the entry under the pointer, when it stops. */
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    /** The wedge colours, taken in turn. */
    private static final int[] WEDGE_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA
    };

    private String[] items = new String[0];
    private float wheelAngle;
    private boolean rotating;
    private OnRotationListener<String> listener;

    private final Paint wedgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelBounds = new RectF();
    private final Path pointerPath = new Path();

    public SpinningWheelView(Context context) {
        this(context, null);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wedgePaint.setStyle(Paint.Style.FILL);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.WHITE);
        rimPaint.setStrokeWidth(dp(3f));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        setWheelTextSize(14f);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(0xFF212121);
    }

    /** Sets the entries from a string-array resource, one wedge each. */
    public void setItems(int arrayResId) {
        items = getResources().getStringArray(arrayResId);
        invalidate();
    }

    /** Sets the label size, in sp. */
    public void setWheelTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel for duration ms: every interval ms by a step that starts at maxAngle degrees
     * and shrinks in proportion to the time left. Calls onRotation at the start and
     * onStopRotation with the entry under the pointer at the end. Ignored while the wheel turns
     * or when it has no entries.
     */
    public void rotate(float maxAngle, long duration, long interval) {
        if (rotating || items.length == 0) {
            return;
        }
        rotating = true;
        if (listener != null) {
            listener.onRotation();
        }
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (duration > 0) {
                    wheelAngle = normalize(wheelAngle + maxAngle * millisUntilFinished / duration);
                    invalidate();
                }
            }

            @Override
            public void onFinish() {
                rotating = false;
                invalidate();
                if (listener != null) {
                    listener.onStopRotation(itemUnderPointer());
                }
            }
        }.start();
    }

    /**
     * The entry whose wedge stands under the pointer. Wedge i, turned by wheelAngle, spans
     * [i * sweep + wheelAngle, (i + 1) * sweep + wheelAngle), so the pointer (angle 0) lies in
     * wedge floor(((-wheelAngle) mod 360) / sweep).
     */
    private String itemUnderPointer() {
        int n = items.length;
        double sweep = 360.0 / n;
        double atPointer = normalize(-wheelAngle);
        int index = (int) Math.floor(atPointer / sweep);
        return items[Math.max(0, Math.min(n - 1, index))];
    }

    /** The angle brought into [0, 360). */
    private static float normalize(float angle) {
        float a = angle % 360f;
        if (a < 0f) {
            a += 360f;
        }
        return a >= 360f ? 0f : a;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float pointerSize = dp(12f);
        float radius = Math.min(width, height) / 2f - pointerSize / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        wheelBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int n = items.length;
        if (n > 0) {
            float sweep = 360f / n;
            for (int i = 0; i < n; i++) {
                wedgePaint.setColor(wedgeColor(i, n));
                // drawArc counts from 3 o'clock, so the pointer at the top is -90.
                canvas.drawArc(wheelBounds, -90f + wheelAngle + i * sweep, sweep, true, wedgePaint);
            }
            // Each label sits in the middle of its wedge, two thirds of the way out.
            float textY = cy - radius * 2f / 3f - (textPaint.descent() + textPaint.ascent()) / 2f;
            for (int i = 0; i < n; i++) {
                canvas.save();
                canvas.rotate(wheelAngle + (i + 0.5f) * sweep, cx, cy);
                canvas.drawText(items[i], cx, textY, textPaint);
                canvas.restore();
            }
        }
        canvas.drawCircle(cx, cy, radius, rimPaint);
        canvas.drawCircle(cx, cy, pointerSize / 2f, pointerPaint);

        // The pointer: a triangle at the top rim pointing into the wheel.
        float top = cy - radius - pointerSize / 2f;
        pointerPath.reset();
        pointerPath.moveTo(cx - pointerSize, top);
        pointerPath.lineTo(cx + pointerSize, top);
        pointerPath.lineTo(cx, top + pointerSize * 2f);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }

    /** Colours in turn, keeping the last wedge off the first one's colour. */
    private static int wedgeColor(int i, int n) {
        int c = i % WEDGE_COLORS.length;
        if (i == n - 1 && i > 0 && c == 0) {
            c = 1;
        }
        return WEDGE_COLORS[c];
    }
}
