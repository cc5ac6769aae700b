/*
 * Loads a picture into a scratch view for erasing, then on a reset-button tap saves the view's
 * drawing as a PNG and opens SelectedImgActivity with its path. onCreate picks the source: the
 * application's held bitmap when the launching intent's "isFromCrop" extra is true, otherwise the
 * file whose path is stored under "file_path" in the "pref" preferences. onClickHandler calls
 * saveTempImage, which sets fileName and tempFile. It then passes the new path to both the
 * preferences and the application before leaving this screen.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.ui.base.BaseActivity;
import com.caltetro.lib.WScratchView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ImageOverlayBitmap extends BaseActivity {
    private WScratchView scratchView;
    String fileName;
    File tempFile;
    TheApplication app;

    /**
     * Draws the scratch view into a bitmap of the view's size and writes it as lossless PNG to
     * demotemp/imageTemp.png, replacing any earlier file of that name. Returns that file, or null
     * after a failed write.
     */
    private File saveTempImage() {
        Calendar c = Calendar.getInstance();
        // A zero width or height, as before the view is laid out, makes createBitmap throw.
        Bitmap blank = Bitmap.createBitmap(scratchView.getWidth(), scratchView.getHeight(), Bitmap.Config.ARGB_8888);
        // The requested size equals the source size, so this thumbnail holds the same pixels as
        // blank at the view's dimensions.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(blank, scratchView.getWidth(), scratchView.getHeight());
        Canvas canvas = new Canvas(bitmap);
        scratchView.draw(canvas);
        File file = Environment.getExternalStorageDirectory();
        File dir = new File(file.getAbsolutePath() + "/demotemp/");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream fails
        // and the catch below reports it.
        dir.mkdirs();
        fileName = "imageTemp.png";
        tempFile = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageOverlayBitmap.this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(ImageOverlayBitmap.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
        return tempFile;
    }

    public void onClickHandler(View view) {
        if (view.getId() == R.id.reset_button) {
            // saveTempImage sets tempFile, which the lines below read, so it must run first. A
            // failed write keeps this screen.
            if (saveTempImage() == null) {
                return;
            }
            // Storing the path lets onCreate's else branch reload this image when the screen is
            // opened again without isFromCrop.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE).edit();
            editor.putString("file_path", tempFile.getPath());
            // commit writes synchronously, so the path is on disk before the next activity starts.
            editor.commit();
            Intent intent = new Intent(ImageOverlayBitmap.this, SelectedImgActivity.class);
            app.setFilePath(tempFile.getPath());
            intent.putExtra("isBackgroundSet", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_overlay_bitmap);
        scratchView = (WScratchView) findViewById(R.id.scratch_view);
        app = getTheApplication();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // When no action bar is set, the exception is caught and the screen opens without the up
        // arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent().getExtras().getBoolean("isFromCrop")) {
            Log.i("width", app.getBitmap().getWidth() + "");
            Log.i("height", app.getBitmap().getHeight() + "");

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int print_height, print_width;
            print_height = app.getBitmap().getHeight();
            print_width = app.getBitmap().getWidth();
            // output has the source's own size, so both ratios are 1 and the scale matrix leaves
            // drawing unchanged. For an 800x600 bitmap the middle is (400, 300) and the draw
            // offset is (0, 0).
            Bitmap output = Bitmap.createBitmap(print_width, print_height, Bitmap.Config.ARGB_8888);
            float ratioX = print_width / (float) app.getBitmap().getWidth();
            float ratioY = print_height / (float) app.getBitmap().getHeight();
            float middleX = print_width / 2.0f;
            float middleY = print_height / 2.0f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(output);
            canvas.setMatrix(scaleMatrix);
            // Halving the width uses integer division, so for an odd width such as 801 the x
            // offset is 400.5 - 400 = 0.5.
            canvas.drawBitmap(app.getBitmap(), middleX - app.getBitmap().getWidth() / 2, middleY - app.getBitmap().getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            // The scratch view receives the application's bitmap itself, not output.
            scratchView.setScratchBitmap(app.getBitmap());
        } else {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
            // With no stored path the empty default is decoded, so the view gets whatever
            // decodeFile returns for it.
            String selectedImagePath = prefs.getString("file_path", "");
            Bitmap cropedBitmap = BitmapFactory.decodeFile(selectedImagePath);
            scratchView.setScratchBitmap(cropedBitmap);
        }
    }
}
