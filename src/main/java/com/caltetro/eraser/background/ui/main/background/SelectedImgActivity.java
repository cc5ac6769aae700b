/*
 * Lets the user place a picked image over a chosen background, move, scale and rotate it, adjust
 * its opacity, brightness and contrast, then capture the whole layout as a PNG to save or share.
 * onCreate decodes the image at the path stored under file_path in the pref preferences, keeps an
 * unfiltered copy in baseBitmap and shows it in previewImage, whose touch events go to onTouch,
 * which builds imageMatrix. The gallery shows overlayResIds. Its first entry opens the system
 * picker, whose result reaches onActivityResult and is decoded by LoadImageTask into the
 * application object before the crop screen opens. The effect sliders store their values in the
 * application object and redraw from baseBitmap each time, so only the most recently moved
 * slider's effect shows.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.dialogs.ConfirmDialogs;
import com.caltetro.eraser.background.ui.base.BaseActivity;
import com.caltetro.eraser.background.ui.main.MainActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class SelectedImgActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * File path resolved from selectedUri, set only on the pre-KitKat branch of LoadImageTask.
     */
    String selectedPath;

    /**
     * URI returned by the picker in onActivityResult and read by LoadImageTask.
     */
    Uri selectedUri;

    TheApplication app;

    ImageView previewImage;

    ImageView mainImage;

    /**
     * originalBitmap is the decoded file. baseBitmap is the copy that every brightness and
     * contrast redraw starts from, so filters never compound.
     */
    Bitmap baseBitmap, originalBitmap;

    ImageButton backgroundButton, effectButton, saveButton, shareButton, homeButton, editButton;

    ProgressDialog progressDialog;

    RelativeLayout rootLayout;

    String filePath, fileName;


    /**
     * Last file written by saveImage. The share handler uses the returned value, which is null
     * after a failed write.
     */
    File savedFile;

    SeekBar opacitySeekBar, brightnessSeekBar, contrastSeekBar;

    /**
     * imageMatrix is the live transform of previewImage. savedMatrix is its snapshot at the start
     * of a gesture, and each move rebuilds from it so deltas don't accumulate.
     */
    Matrix imageMatrix = new Matrix(), savedMatrix = new Matrix(), tempMatrix = new Matrix(), spareMatrix = new Matrix();


    /**
     * Background drawables. onCreate shuffles them and puts the gallery icon in front, so index 0
     * is the picker and every later index is a background. The adapter and the click handler both
     * index this array.
     */
    Integer[] overlayResIds = new Integer[]{
            R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7,
            R.drawable.a8, R.drawable.a9, R.drawable.a10,
            R.drawable.overlay_color_01,
            R.drawable.overlay_color_1,
            R.drawable.ovarlay_color_02,
            R.drawable.overlay_color_03,
            R.drawable.overlay_color_04,
            R.drawable.overlay_color_05,
            R.drawable.overlay_color_06,
            R.drawable.overlay_color_07,
            R.drawable.overlay_dust_02,
            R.drawable.overlay_dust_03,
            R.drawable.overlay_fd_01,
            R.drawable.overlay_fd_02,
            R.drawable.frame_grunge_01,
            R.drawable.frame_grunge_02,
            R.drawable.frame_grunge_03,
            R.drawable.frame_grunge_04,
            R.drawable.frame_h_01};

    /**
     * Gesture state that onTouch switches between NONE, DRAG and ZOOM.
     */
    int mode = NONE, counter;

    static final int NONE = 0, DRAG = 1, ZOOM = 2;

    PointF startPoint = new PointF(), midPoint = new PointF();

    /**
     * oldDist and startAngle are the finger spacing and angle taken when the second finger goes
     * down. Zoom scale and rotation are measured against them.
     */
    float oldDist = 1f, currentAngle, startAngle = 0;

    /**
     * Non-null only during a two-finger gesture. Rotation is applied only while it is set.
     */
    float[] pointerCoords = null;

    /**
     * Copies array1 and then array2 into a new array of their combined length. For example,
     * lengths 1 and 27 give 28 entries, and array2 starts at index 1.
     */
    public static Integer[] concatArrays(Integer[] array1, Integer[] array2) {
        Integer[] result = new Integer[(array1.length + array2.length)];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    /**
     * Distance between pointers 0 and 1. For example, (0,0) and (30,40) give 50. The event needs
     * at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Sets point to the average of the first two pointers' coordinates.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so between -180 and
     * 180. For example, dx 10 and dy 10 give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), delta_x));
    }

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        // Arrays.asList is backed by the array, so this shuffles overlayResIds in place. It must
        // run before the picker icon is prepended so the icon stays at index 0.
        Collections.shuffle(Arrays.asList(overlayResIds));
        overlayResIds = concatArrays(new Integer[]{
                R.drawable.ic_gallery_white_100dp}, overlayResIds);
        Log.d("TAG_INFO", "onCreate: " + overlayResIds);
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_selected_img);
        // Shared application object that holds the background bitmap, the slider values and the
        // picked bitmap across screens.
        app = getTheApplication();

        getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);

        String path = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE).getString("file_path", "");
        filePath = path;
        Log.i("picture path...", path + "");
        final Gallery galleryView = (Gallery) findViewById(R.id.gallery1);
        galleryView.setAdapter(new GalleryAdapter(this));
        previewImage = (ImageView) findViewById(R.id.iv_1);
        mainImage = (ImageView) findViewById(R.id.main_img);
        effectButton = (ImageButton) findViewById(R.id.ibtn_effect);
        backgroundButton = (ImageButton) findViewById(R.id.ibtn_background);
        saveButton = (ImageButton) findViewById(R.id.ibtn_save);
        shareButton = (ImageButton) findViewById(R.id.ibtn_share);
        homeButton = (ImageButton) findViewById(R.id.ibtn_home);
        editButton = (ImageButton) findViewById(R.id.ibtn_edit);

        // The launching intent must carry extras, or getExtras returns null. With isBackgroundSet
        // the application's background bitmap is shown; otherwise drawable a1 is set as the view
        // background.
        if (getIntent().getExtras().getBoolean("isBackgroundSet")) {
            mainImage.setImageBitmap(app.getBackgroundBitmap());
        } else {
            mainImage.setBackgroundResource(R.drawable.a1);
        }

        // The path must name a decodable image. decodeFile returns null otherwise, and the
        // getWidth call below then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
        originalBitmap = bitmap;
        // A full-size copy through an identity matrix. It becomes baseBitmap, the source for all
        // filter redraws.
        Bitmap selectedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), new Matrix(), true);
        this.previewImage.setImageBitmap(selectedBitmap);
        baseBitmap = selectedBitmap;
        this.previewImage.setOnTouchListener(this);

        this.rootLayout = (RelativeLayout) findViewById(R.id.ll1);

        effectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(SelectedImgActivity.this);
                dialog.setContentView(R.layout.opacity_custom_dialog);
                dialog.setCancelable(true);
                dialog.setTitle("Opacity");
                // Semi-transparent white dialog background, with alpha 0x77.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77ffffff")));
                dialog.show();
                opacitySeekBar = (SeekBar) dialog.findViewById(R.id.seekbar_opacity);
                // Each slider starts at the value saved in the application object, so reopening
                // the dialog shows the last settings.
                opacitySeekBar.setProgress((int) app.getOpacity());

                brightnessSeekBar = (SeekBar) dialog.findViewById(R.id.seekbar_brightness);
                brightnessSeekBar.setProgress(app.getBrightness());

                contrastSeekBar = (SeekBar) dialog.findViewById(R.id.contrastr_brightness);
                contrastSeekBar.setProgress(app.getContrast());

                opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        app.setOpacity(progress);
                        // Views below Honeycomb lack setAlpha, so a zero-duration AlphaAnimation
                        // with fillAfter holds the opacity instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            AlphaAnimation alpha = new AlphaAnimation(app.getOpacity(), app.getOpacity());
                            alpha.setDuration(0);
                            alpha.setFillAfter(true);
                            previewImage.startAnimation(alpha);
                        } else {
                            // Progress is divided by the slider's max, so a full slider gives 1.0
                            // and a half slider gives 0.5.
                            previewImage.setAlpha(progress / (float) opacitySeekBar.getMax());
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        app.setBrightness(progress);
                        // A new ARGB_8888 bitmap of baseBitmap's size is built on every change,
                        // and baseBitmap is drawn into it through the filter.
                        Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // Adds progress - 127 to R, G and B. Progress 127 leaves the image unchanged,
                        // 0 darkens by 127 and 255 brightens by 128.
                        ColorMatrix cm = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, progress - 127, 0.0f, 1.0f, 0.0f, 0.0f, progress - 127, 0.0f, 0.0f, 1.0f, 0.0f, progress - 127, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                        Paint paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        new Canvas(bitmap).drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
                        previewImage.setImageBitmap(bitmap);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });


                contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        app.setContrast(progress);
                        Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // Scales R, G and B by (progress + 64) / 128. Progress 0 gives 0.5, 64 gives
                        // 1.0 and 192 gives 2.0. With no offset, black stays black.
                        float value = (float) ((progress + 64) / 128.0d);
                        // The last row keeps alpha at 1.0, so transparency set by the eraser
                        // survives the contrast change.
                        ColorMatrix cm = new ColorMatrix(new float[]{value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                        Paint paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        new Canvas(bitmap).drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
                        previewImage.setImageBitmap(bitmap);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });

        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions are shown counted from 1, so the picker entry reads as pic1.
                Toast.makeText(SelectedImgActivity.this.getBaseContext(), "pic" + (position + 1) + " selected", Toast.LENGTH_SHORT).show();
                // the first item opens the system image picker
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    try {
                        intent.putExtra("return-data", true);
                        // Request code 22 is the value onActivityResult checks for.
                        SelectedImgActivity.this.startActivityForResult(Intent.createChooser(intent, "Complete action using"), 22);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    // The adapter draws from the same array, so each position shows its
                    // overlayResIds entry.
                    // Index 0 never reaches here.
                    mainImage.setImageResource(overlayResIds[position]);
                }

            }
        });


        backgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Toggles between VISIBLE and INVISIBLE, so the gallery keeps its layout space
                // while hidden.
                galleryView.setVisibility(galleryView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveImage();
                InterstitialAdLoader.loadInterstitial(view.getContext());
                Intent i = new Intent(SelectedImgActivity.this, MainActivity.class);
                i.putExtra("savedTab", 1);
                startActivity(i);


            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File savedFile = saveImage();
                if (savedFile == null) {
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // A file URI to the PNG that saveImage just wrote.
                Uri shareUri = Uri.fromFile(savedFile);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String title = getString(R.string.goto_home);
                String message = getString(R.string.confirm_goto_home);
                // Of the two listeners passed, the first opens MainActivity with savedTab 1 and
                // the second only dismisses the dialog.
                ConfirmDialogs.create(view.getContext(), title, message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent i = new Intent(SelectedImgActivity.this, MainActivity.class);
                        i.putExtra("savedTab", 1);
                        startActivity(i);

                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens ImageOverlayBitmap with isFromCrop false and finishes this screen, so Back
                // does not return here.
                Intent intent = new Intent(SelectedImgActivity.this.getApplicationContext(), ImageOverlayBitmap.class);
                intent.putExtra("isFromCrop", false);
                SelectedImgActivity.this.startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Draws rootLayout as displayed (background, moved preview, opacity and filters) into a bitmap
     * of the layout's size, then writes it as a PNG under background_eraser on external storage.
     * The layout must already be measured, since createBitmap rejects a zero width or height.
     * Returns the file, or null when writing fails.
     */
    private File saveImage() {
        Calendar calendar = Calendar.getInstance();
        Bitmap captureBMP = Bitmap.createBitmap(this.rootLayout.getWidth(), this.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
        this.rootLayout.draw(new Canvas(captureBMP));
        File externalDir = Environment.getExternalStorageDirectory();
        File storDir = new File(externalDir.getAbsolutePath() + "/background_eraser/");
        // The result of mkdirs is not checked. A directory that can't be created shows up as an
        // exception when the stream opens.
        storDir.mkdirs();
        // The name comes from the current time in milliseconds, so saves made at different moments
        // get different files.
        this.fileName = "image" + calendar.getTimeInMillis() + ".png";
        this.savedFile = new File(storDir, this.fileName);
        // try-with-resources closes the stream whether the write succeeds or throws.
        try (FileOutputStream outputStream = new FileOutputStream(this.savedFile)) {
            captureBMP.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (Exception err) {
            err.printStackTrace();
            // A failed write returns no file, so nothing reports or shares it as saved.
            Toast.makeText(this, R.string.image_not_saved, Toast.LENGTH_LONG).show();
            return null;
        }
        Toast.makeText(this, getString(R.string.image_saved) + ("background_eraser/" + this.fileName), Toast.LENGTH_LONG).show();
        return this.savedFile;

    }


    public void onResume() {
        super.onResume();
    }


    public class GalleryAdapter extends BaseAdapter {
        private int backgroundRes;
        private Context context;

        public GalleryAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            // The count includes the picker icon, so adapter positions match the indexes the click
            // handler uses.
            return overlayResIds.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new 150 by 150 pixel ImageView on every call instead of reusing the recycled
         * view.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(SelectedImgActivity.this.overlayResIds[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setBackgroundResource(this.backgroundRes);
            return imageView;
        }
    }

    /**
     * One finger drags, and two fingers scale around their midpoint and rotate around the view's
     * center. Each move resets imageMatrix to savedMatrix and applies the total change since the
     * gesture began. Returning true keeps the rest of the event stream coming. The transform shows
     * only when the view's scale type is MATRIX.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Any finger lifting ends the gesture, so the remaining finger moves nothing until a
        // fresh touch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    // For example, a touch down at (100,100) that moves to (130,90) translates the
                    // snapshot by (30,-10).
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM && event.getPointerCount() == 2) {
                    float newDist = spacing(event);
                    imageMatrix.set(savedMatrix);
                    // Spacing of 10 pixels or less skips scaling, because a ratio against a
                    // near-zero distance would collapse or blow up the image. For example, oldDist
                    // 200 and newDist 300 give a scale of 1.5.
                    if (newDist > 10.0d) {
                        float scale = newDist / oldDist;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null) {
                        currentAngle = rotation(event);
                        // The rotation is the angle change since the second finger went down,
                        // around the view's center. For example, a start angle of 30 and a current
                        // angle of 45 rotate by 15 degrees.
                        imageMatrix.postRotate(currentAngle - startAngle, previewImage.getMeasuredWidth() / 2, previewImage.getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // The snapshot is taken again so the zoom builds on the result of any drag done
                // before the second finger landed.
                savedMatrix.set(imageMatrix);
                computeMidPoint(midPoint, event);
                mode = ZOOM;
                // Only the null state of this array is read, and it gates rotation during ZOOM.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                pointerCoords = null;
                break;
        }
        // The matrix is applied after every event, including down and up, so the view always shows
        // the current transform.
        view.setImageMatrix(imageMatrix);
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Shows a non-cancelable progress dialog, decodes the picked URI off the UI thread into the
     * application's picked bitmap, then opens Crop_background or reports the failure.
     */
    class LoadImageTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... voids) {
            return loadImage(voids);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SelectedImgActivity.this, "", "Please wait...");
            progressDialog.setCancelable(false);

        }

        /**
         * A new task is created for each pick, so this field starts null and stays null after any
         * failed decode or exception.
         */
        Bitmap loadedBitmap;

        protected Void loadImage(Void... params) {
            Log.i("asynk call ", "from");
            // Below KitKat the URI is resolved to a file path through the MediaStore DATA column.
            // Newer versions read it through a file descriptor from the content resolver.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                selectedPath = getPathFromUri(selectedUri);
                loadedBitmap = BitmapFactory.decodeFile(selectedPath);
                // A file that doesn't decode returns early with loadedBitmap null, and
                // onPostExecute reports it.
                if (loadedBitmap == null) {
                    return null;
                }
                app.setPickedBitmap(loadedBitmap);

                Log.i("selectedImageUri", "" + selectedUri);
                Log.i("selectedImagePath", "" + selectedPath);
                Log.i("photo", "" + loadedBitmap);
                Log.i("width", "" + loadedBitmap.getWidth());
                Log.i("height", "" + loadedBitmap.getHeight());
            } else {

                try {
                    Log.i("selectedImageUri", "" + selectedUri);
                    ParcelFileDescriptor parcelFileDescriptor =
                            getContentResolver().openFileDescriptor(selectedUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    loadedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    // The descriptor is closed once decoding has finished, because the bitmap no
                    // longer needs it.
                    parcelFileDescriptor.close();
                    if (loadedBitmap == null) {
                        return null;
                    }
                    app.setPickedBitmap(loadedBitmap);
                    Log.i("photo", "" + loadedBitmap);
                    Log.i("width", "" + loadedBitmap.getWidth());
                    Log.i("height", "" + loadedBitmap.getHeight());

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            try {
                // A failed dismiss is ignored so the result handling below still runs.
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            // A file that decodes to no bitmap keeps this screen, so the user can pick again.
            if (loadedBitmap == null) {
                Toast.makeText(SelectedImgActivity.this, R.string.image_not_loaded, Toast.LENGTH_LONG).show();
                return;
            }
            // This screen finishes after starting the crop screen, so Back from there does not
            // return here.
            Intent intent = new Intent(SelectedImgActivity.this, Crop_background.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns null for a null URI. Otherwise it queries the DATA column and reads the first row,
     * falling back to the URI's own path when the query returns no cursor.
     */
    public String getPathFromUri(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(dataColumn);
            cursor.close();
            return path;
        }
        return contentUri.getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onACtivityResult...", "ok");
        // 22 matches the picker request. A cancelled pick is ignored.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            // Runs on the thread pool executor, so the decode doesn't wait behind other AsyncTasks
            // on the default serial executor.
            selectedUri = data.getData();
            new LoadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

}
