/*
 * Opens a chooser for picking an image and decodes the returned content into a bitmap. The bitmap
 * is stored in TheApplication and the crop screen is started. Once a result arrives, whatever it
 * is, the activity finishes.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.ui.base.BaseActivity;

import java.io.IOException;

/**
 * Opens the system image picker; the picked image goes to TheApplication and on to the crop.
 */
public class Start_Up extends BaseActivity {

    /**
     * Request code that ties the result in onActivityResult back to this pick.
     */
    static final int PICK_IMAGE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTheApplication().getComponent().injectStartUp(this);
        // Only on first creation, since after a recreation the chooser is already open and its
        // result still comes back here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_image)), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // Opened read-only through the content resolver, so content URIs from any provider
                // work, not just file paths.
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(data.getData(), "r");
                // decodeFileDescriptor returns null for data it can't decode; that case gets a
                // toast below.
                Bitmap picked = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                parcelFileDescriptor.close();
                if (picked == null) {
                    Toast.makeText(this, R.string.image_not_loaded, Toast.LENGTH_LONG).show();
                } else {
                    getTheApplication().setPickedBitmap(picked);
                    startActivity(new Intent(this, Crop_background.class));
                }
            } catch (IOException e) {
                // A file that can't be opened is only logged, and the activity still finishes
                // below.
                e.printStackTrace();
            }
        }
        // Finishing on every result, including cancel, leaves the screen that started this one on
        // top.
        finish();
    }
}
