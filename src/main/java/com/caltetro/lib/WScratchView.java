package com.caltetro.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eraser: shows a mutable copy of a picture fitted to the view, and finger strokes clear the
 * copy's pixels under them, so that draw() gives the erased picture.
 */
public class WScratchView extends View {

    private static final float STROKE_WIDTH = 40f;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap source, scratchBitmap;
    private Canvas scratchCanvas;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(STROKE_WIDTH);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Shows a copy of the bitmap; null shows nothing.
     */
    public void setScratchBitmap(Bitmap bitmap) {
        source = bitmap;
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit(w, h);
    }

    /**
     * Copies the picture into a view-sized bitmap, scaled to fit and centred; strokes made before
     * are lost.
     */
    private void fit(int width, int height) {
        scratchBitmap = null;
        if (source != null && width > 0 && height > 0) {
            float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
            float left = (width - source.getWidth() * scale) / 2, top = (height - source.getHeight() * scale) / 2;
            scratchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            scratchCanvas = new Canvas(scratchBitmap);
            scratchCanvas.drawBitmap(source, null,
                    new RectF(left, top, left + source.getWidth() * scale, top + source.getHeight() * scale),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scratchBitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        scratchCanvas.drawPath(path, clearPaint);
        invalidate();
        return true;
    }
}
