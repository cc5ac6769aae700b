/*
 * Shows the picked bitmap from TheApplication and turns a finger drag into a rectangle in view
 * coordinates. On done, it maps that rectangle back through the image view's drawing matrix to
 * bitmap pixels and cuts that area out. It stores the cut as TheApplication's bitmap, opens
 * ImageOverlayBitmap with isFromCrop set and closes itself.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.ui.base.BaseActivity;

/**
 * Shows the picked picture; a finger drags the crop rectangle, done crops to it (the whole
 * picture until a rectangle is drawn) and opens the eraser.
 */
public class Crop_background extends BaseActivity implements View.OnTouchListener {

    ImageView cropImage;
    /**
     * The overlay that outlines the dragged rectangle; it shows only after the first move.
     */
    View cropRect;
    /**
     * The last dragged rectangle in view coordinates; it stays null until the finger moves, and
     * crop then uses the whole picture.
     */
    RectF selection;
    /**
     * Where the current drag began, in view coordinates.
     */
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImage = (ImageView) findViewById(R.id.crop_image);
        cropRect = findViewById(R.id.crop_rect);
        cropImage.setImageBitmap(getTheApplication().getPickedBitmap());
        cropImage.setOnTouchListener(this);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                crop();
            }
        });
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Any other action, including up and cancel, resizes the rectangle from the start point to
        // the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else {
            // min and max order the corners, so a drag up or left still gives a positive size. For
            // example, start (300,200) and finger (100,50) give left 100, top 50, right 300 and
            // bottom 200.
            selection = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            cropRect.setX(selection.left);
            cropRect.setY(selection.top);
            ViewGroup.LayoutParams params = cropRect.getLayoutParams();
            // The casts truncate, so a width of 99.7 view pixels draws as 99.
            params.width = (int) selection.width();
            params.height = (int) selection.height();
            cropRect.setLayoutParams(params);
            cropRect.setVisibility(View.VISIBLE);
        }
        // Returning true on the down event is what makes the view send the moves and the up that
        // follow.
        return true;
    }

    void crop() {
        Bitmap picked = getTheApplication().getPickedBitmap();
        // Used as is when nothing was dragged.
        Rect area = new Rect(0, 0, picked.getWidth(), picked.getHeight());
        if (selection != null) {
            // Uses the view's current image matrix, which depends on its scale type and size.
            area = toBitmapRect(cropImage.getImageMatrix(), selection, picked.getWidth(), picked.getHeight());
        }
        // The cut is stored for the next screen to read from TheApplication, not sent in the
        // intent.
        getTheApplication().setBitmap(Bitmap.createBitmap(picked, area.left, area.top, area.width(), area.height()));
        Intent intent = new Intent(this, ImageOverlayBitmap.class);
        intent.putExtra("isFromCrop", true);
        startActivity(intent);
        // Finishing removes the crop screen, so Back from the eraser does not return here.
        finish();
    }

    /**
     * Maps a rectangle in the view to the picture's pixels through the inverse of the matrix the
     * view draws it with, clipped to the picture; one that misses the picture gives all of it.
     */
    static Rect toBitmapRect(Matrix imageMatrix, RectF viewRect, int width, int height) {
        Matrix inverse = new Matrix();
        // invert returns false for a matrix that can't be inverted and leaves inverse as the
        // identity, so the view rectangle is then used unchanged.
        imageMatrix.invert(inverse);
        RectF mapped = new RectF(viewRect);
        // mapRect gives the bounds of the mapped corners. For example, with the picture scaled by
        // 0.5 and offset by (20,10), view rectangle (120,60)-(220,160) maps to pixels
        // (200,100)-(400,300).
        inverse.mapRect(mapped);
        Rect area = new Rect();
        mapped.round(area);
        // intersect clips area in place to the picture, or returns false and leaves it untouched
        // when they don't overlap.
        if (!area.intersect(0, 0, width, height)) {
            area.set(0, 0, width, height);
        }
        return area;
    }
}
