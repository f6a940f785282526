package defpackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A scratch card layer. The scratch drawable covers the whole view; a finger drag clears a stroke
 * of the set width and reports how much of the card is cleared.
 *
 * The cleared part is drawn on an offscreen bitmap, but the reported fraction is worked out
 * geometrically on a fixed GRID x GRID grid of cells over the view: a cell counts as cleared once
 * its centre lies within half the stroke width of a stroke segment. This gives the same answer
 * whether or not the canvas really draws (it does not under Robolectric).
 */
public class ScratchCardView extends View {

    /** Receives the cleared fraction after each finger move. */
    public interface OnScratchListener {
        void onScratch(ScratchCardView view, float percentage);
    }

    /** Cells per side of the grid the cleared fraction is counted on. */
    private static final int GRID = 50;

    private Drawable scratchDrawable;
    private float scratchWidth;
    private OnScratchListener listener;

    /** The cover with the strokes cleared out of it; null until the view has a size. */
    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Stroke segments since the last reset, as {x0, y0, x1, y1}, kept to redraw on a resize. */
    private final List<float[]> segments = new ArrayList<>();
    private final boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;

    private float lastX, lastY;
    private boolean hasLast;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scratchWidth = 30f * context.getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(scratchWidth);
    }

    /** Sets the cover drawn over the card and draws it afresh (strokes so far stay cleared). */
    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        redrawCover();
    }

    /** Sets the width in pixels of the stroke a finger clears. */
    public void setScratchWidth(float width) {
        scratchWidth = width;
        clearPaint.setStrokeWidth(width);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /** Covers the whole card again. */
    public void reset() {
        segments.clear();
        Arrays.fill(cleared, false);
        clearedCount = 0;
        hasLast = false;
        redrawCover();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
            coverCanvas = null;
        }
        if (w > 0 && h > 0) {
            coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(coverBitmap);
        }
        // The grid is laid over the new size, so the strokes so far are counted again.
        Arrays.fill(cleared, false);
        clearedCount = 0;
        for (float[] s : segments) {
            markSegment(s[0], s[1], s[2], s[3]);
        }
        redrawCover();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0f, 0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                addSegment(x, y, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no down before it starts the stroke where it is.
                addSegment(hasLast ? lastX : x, hasLast ? lastY : y, x, y);
                if (listener != null) {
                    listener.onScratch(this, getScratchedFraction());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasLast = false;
                return true;
            default:
                return true;
        }
    }

    /** Clears one stroke segment: records it, marks the grid and draws it on the cover. */
    private void addSegment(float x0, float y0, float x1, float y1) {
        segments.add(new float[]{x0, y0, x1, y1});
        markSegment(x0, y0, x1, y1);
        if (coverCanvas != null) {
            drawSegment(x0, y0, x1, y1);
            invalidate();
        }
        lastX = x1;
        lastY = y1;
        hasLast = true;
    }

    private void drawSegment(float x0, float y0, float x1, float y1) {
        if (x0 == x1 && y0 == y1) {
            // With a round cap a point is a dot of the stroke width.
            coverCanvas.drawPoint(x0, y0, clearPaint);
        } else {
            coverCanvas.drawLine(x0, y0, x1, y1, clearPaint);
        }
    }

    /** Marks every grid cell whose centre lies within half the stroke width of the segment. */
    private void markSegment(float x0, float y0, float x1, float y1) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float r = scratchWidth / 2f;
        float cellW = (float) w / GRID;
        float cellH = (float) h / GRID;
        // Only the cells around the segment's bounding box, widened by r, can be reached.
        int colStart = clampCell((int) Math.floor((Math.min(x0, x1) - r) / cellW));
        int colEnd = clampCell((int) Math.ceil((Math.max(x0, x1) + r) / cellW));
        int rowStart = clampCell((int) Math.floor((Math.min(y0, y1) - r) / cellH));
        int rowEnd = clampCell((int) Math.ceil((Math.max(y0, y1) + r) / cellH));
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSq = dx * dx + dy * dy;
        float rSq = r * r;
        for (int row = rowStart; row <= rowEnd; row++) {
            float cy = (row + 0.5f) * cellH;
            for (int col = colStart; col <= colEnd; col++) {
                int cell = row * GRID + col;
                if (cleared[cell]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellW;
                // Nearest point of the segment to the cell centre.
                float t = lengthSq > 0f ? ((cx - x0) * dx + (cy - y0) * dy) / lengthSq : 0f;
                t = Math.max(0f, Math.min(1f, t));
                float px = x0 + t * dx - cx;
                float py = y0 + t * dy - cy;
                if (px * px + py * py <= rSq) {
                    cleared[cell] = true;
                    clearedCount++;
                }
            }
        }
    }

    private static int clampCell(int cell) {
        return Math.max(0, Math.min(GRID - 1, cell));
    }

    /** The cleared part of the card, 0..1. */
    private float getScratchedFraction() {
        return (float) clearedCount / (GRID * GRID);
    }

    /** Draws the cover over the whole bitmap and clears the strokes out of it again. */
    private void redrawCover() {
        if (coverCanvas == null) {
            invalidate();
            return;
        }
        coverBitmap.eraseColor(Color.TRANSPARENT);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
            scratchDrawable.draw(coverCanvas);
        }
        for (float[] s : segments) {
            drawSegment(s[0], s[1], s[2], s[3]);
        }
        invalidate();
    }
}
