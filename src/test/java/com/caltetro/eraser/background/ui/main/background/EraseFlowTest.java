/*
 * Robolectric tests along the chain from picking a photo to erasing it. Start_Up's picker result
 * is decoded into TheApplication's picked bitmap and Crop_background is opened. Crop cuts that
 * bitmap to a dragged rectangle, stores the result as the app bitmap and opens ImageOverlayBitmap
 * with "isFromCrop" true. The eraser's stroke draws with a PorterDuff paint, and its button writes
 * "demotemp/imageTemp.png" and stores that path under "file_path" before opening
 * SelectedImgActivity. The helpers writePng, touch, notAPicture and field are shared with the
 * other test classes.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.lib.WScratchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EraseFlowTest {

  private final TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();

  /**
   * Writes a blank ARGB_8888 bitmap of the given size as a PNG into the app cache dir; calling it
   * again with the same name overwrites the file.
   */
  public static File writePng(String name, int width, int height) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /**
   * A single-pointer event with the current time as both the down and event time.
   */
  static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  @Test
  public void pickDecodesThePhotoAndOpensCrop() throws Exception {
    Start_Up startUp = Robolectric.buildActivity(Start_Up.class).setup().get();
    ShadowActivity.IntentForResult picker = shadowOf(startUp).getNextStartedActivityForResult();
    // Start_Up opens a chooser for a result as soon as it is set up.
    assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
    shadowOf(startUp).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(writePng("photo.png", 60, 40))));
    assertEquals(60, app.getPickedBitmap().getWidth());
    // The picked bitmap keeps the decoded picture's full 60×40 size.
    assertEquals(40, app.getPickedBitmap().getHeight());
    assertTrue(startUp.isFinishing());
    assertEquals(Crop_background.class.getName(),
        shadowOf(startUp).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void cancelledPickClosesStartUp() throws Exception {
    Start_Up startUp = Robolectric.buildActivity(Start_Up.class).setup().get();
    // The picker intent it started is passed back so the result matches that request.
    shadowOf(startUp).receiveResult(shadowOf(startUp).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertTrue(startUp.isFinishing());
    assertNull(app.getPickedBitmap());
    assertNull(shadowOf(startUp).getNextStartedActivity());

    // A file that is no picture closes Start_Up too, without a crop to crash on.
    startUp = Robolectric.buildActivity(Start_Up.class).setup().get();
    shadowOf(startUp).receiveResult(shadowOf(startUp).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(notAPicture())));
    assertTrue(startUp.isFinishing());
    assertNull(shadowOf(startUp).getNextStartedActivity());
  }

  /** A text file, which BitmapFactory decodes to null as a device does. */
  static File notAPicture() throws Exception {
    // This makes the shadow decoder return null for data that is not an image, so the failure path
    // runs.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
    Files.write(file.toPath(), "not a picture".getBytes());
    return file;
  }

  @Test
  public void cropHandsOnTheDraggedRectangle() {
    app.setPickedBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    Crop_background crop = Robolectric.buildActivity(Crop_background.class).setup().get();
    ImageView image = crop.findViewById(R.id.crop_image);
    // The corners (50, 20) and (150, 80) of the picture, where the view shows them.
    float[] corners = {50, 20, 150, 80};
    // mapPoints turns bitmap coordinates into view coordinates through the matrix the view
    // displays the picture with.
    image.getImageMatrix().mapPoints(corners);
    // The drag runs from the bottom-right corner to the top-left one, so the crop must put the
    // rectangle's edges in order.
    touch(image, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
    touch(image, MotionEvent.ACTION_MOVE, corners[0], corners[1]);
    touch(image, MotionEvent.ACTION_UP, corners[0], corners[1]);
    assertEquals(View.VISIBLE, crop.findViewById(R.id.crop_rect).getVisibility());
    crop.findViewById(R.id.crop_done).performClick();
    // The result is 150−50=100 wide and 80−20=60 high.
    assertEquals(100, app.getBitmap().getWidth());
    assertEquals(60, app.getBitmap().getHeight());
    assertTrue(crop.isFinishing());
    Intent next = shadowOf(crop).getNextStartedActivity();
    assertEquals(ImageOverlayBitmap.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("isFromCrop", false));
  }

  @Test
  public void cropMapsViewToBitmapAndFallsBackToTheWholePicture() {
    Matrix shown = new Matrix();
    shown.setScale(2, 2);
    // A view point is 2·bitmap + (10, 0), so toBitmapRect subtracts 10 from x and halves both
    // coordinates.
    shown.postTranslate(10, 0);
    // For example, (20−10)/2=5, 20/2=10, (50−10)/2=20 and 60/2=30.
    assertEquals(new Rect(5, 10, 20, 30), Crop_background.toBitmapRect(shown, new RectF(20, 20, 50, 60), 100, 50));
    // Clipped to the picture.
    assertEquals(new Rect(95, 45, 100, 50), Crop_background.toBitmapRect(shown, new RectF(200, 90, 400, 300), 100, 50));
    // A rectangle beside the picture gives all of it.
    assertEquals(new Rect(0, 0, 100, 50), Crop_background.toBitmapRect(shown, new RectF(0, 0, 5, 5), 100, 50));
  }

  /**
   * Reads a private field by reflection. getDeclaredField looks only at the object's own class, so
   * a field inherited from a superclass throws NoSuchFieldException.
   */
  public static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  @Test
  public void strokeErasesAndTheButtonHandsTheTempPictureOn() throws Exception {
    app.setBitmap(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
    ImageOverlayBitmap eraser = Robolectric.buildActivity(ImageOverlayBitmap.class,
        new Intent().putExtra("isFromCrop", true)).setup().get();
    WScratchView scratch = eraser.findViewById(R.id.scratch_view);
    touch(scratch, MotionEvent.ACTION_DOWN, 10, 10);
    // The stroke from (10,10) to (60,30) becomes a path with one MOVE_TO and one LINE_TO.
    touch(scratch, MotionEvent.ACTION_MOVE, 60, 30);
    // Legacy graphics applies no Xfermode; its canvas keeps each path drawn with its paint.
    ShadowLegacyCanvas canvas = Shadow.extract(field(scratch, "scratchCanvas"));
    // The last drawn path is the one made by this stroke.
    int last = canvas.getPathPaintHistoryCount() - 1;
    assertEquals("[Point(10.0,10.0,MOVE_TO), Point(60.0,30.0,LINE_TO)]",
        ((ShadowPath) Shadow.extract(canvas.getDrawnPath(last))).getPoints().toString());
    assertTrue(canvas.getDrawnPathPaint(last).getXfermode() instanceof PorterDuffXfermode);

    // The button writes the erased picture, sized to the scratch view, as the temp file and stores
    // its path for the editor.
    eraser.findViewById(R.id.reset_button).performClick();
    File temp = new File(Environment.getExternalStorageDirectory(), "demotemp/imageTemp.png");
    assertEquals(scratch.getWidth(), BitmapFactory.decodeFile(temp.getPath()).getWidth());
    assertEquals(temp.getPath(), app.getSharedPreferences("pref", 0).getString("file_path", null));
    assertTrue(eraser.isFinishing());
    Intent next = shadowOf(eraser).getNextStartedActivity();
    assertEquals(SelectedImgActivity.class.getName(), next.getComponent().getClassName());
    // The default of true means the eraser must pass false explicitly.
    assertFalse(next.getBooleanExtra("isBackgroundSet", true));
  }

  @Test
  public void eraserFromTheEditorShowsTheTempPicture() throws Exception {
    app.getSharedPreferences("pref", 0).edit()
        .putString("file_path", writePng("imageTemp.png", 30, 20).getPath()).commit();
    ImageOverlayBitmap eraser = Robolectric.buildActivity(ImageOverlayBitmap.class,
        new Intent().putExtra("isFromCrop", false)).setup().get();
    WScratchView scratch = eraser.findViewById(R.id.scratch_view);
    // The source keeps the file's 30-pixel width, while the scratch bitmap is as wide as the view.
    assertEquals(30, ((Bitmap) field(scratch, "source")).getWidth());
    assertEquals(scratch.getWidth(), ((Bitmap) field(scratch, "scratchBitmap")).getWidth());
  }
}
