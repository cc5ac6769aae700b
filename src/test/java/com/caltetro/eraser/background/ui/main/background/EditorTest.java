/*
 * Robolectric tests for SelectedImgActivity, the editor reached after erasing. startEditor stores
 * a 40×40 temp PNG's path under "file_path" in the "pref" preferences and opens the editor with
 * "isBackgroundSet" false, which is how the eraser hands over. The tests cover the background tile
 * strip, the effect sliders whose values are stored in TheApplication, and drag, pinch and twist
 * gestures checked through the cut-out's image matrix. They also cover saving into
 * "background_eraser" and then opening the Saved tab, sharing through a chooser, the home
 * confirmation dialog, going back to the eraser, and picking a new photo into Crop_background.
 * Results are read from Robolectric shadows: started intents, the latest dialog and toast, and
 * logs.
 */
package com.caltetro.eraser.background.ui.main.background;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

  /**
   * The application object holds the shared editor state checked below: opacity, brightness,
   * contrast and the picked bitmap.
   */
  private final TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();

  /** The editor as the eraser opens it: the temp picture's path stored, no background set. */
  private SelectedImgActivity startEditor() throws Exception {
    // commit() writes synchronously, so the path is stored before the activity is built and reads
    // it.
    app.getSharedPreferences("pref", 0).edit()
        .putString("file_path", EraseFlowTest.writePng("imageTemp.png", 40, 40).getPath()).commit();
    return Robolectric.buildActivity(SelectedImgActivity.class,
        new Intent().putExtra("isBackgroundSet", false)).setup().get();
  }

  /**
   * Builds a MotionEvent from x,y pairs, one pair per pointer, with pointer ids 0, 1 and so on.
   * For example, four floats give two pointers.
   */
  private static MotionEvent event(int action, float... xy) {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Down and event times, meta and button state, device, edge flags, source and flags are all 0,
    // and the x and y precision are 1.
    return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  /**
   * Checks the next started activity's class and one int extra. The -1 default makes a missing
   * extra fail unless -1 itself is expected.
   */
  private static void assertOpened(Activity from, Class<?> expected, String extra, int value) {
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(expected.getName(), next.getComponent().getClassName());
    assertEquals(value, next.getIntExtra(extra, -1));
  }

  @Test
  public void tileSetsTheBackgroundAndTheButtonTogglesTheStrip() throws Exception {
    SelectedImgActivity editor = startEditor();
    Gallery strip = editor.findViewById(R.id.gallery1);
    // Tile 3 of the strip; the background must then come from overlayResIds[3].
    strip.performItemClick(null, 3, 3);
    ImageView background = editor.findViewById(R.id.main_img);
    assertEquals((int) editor.overlayResIds[3], shadowOf(background.getDrawable()).getCreatedFromResId());
    View button = editor.findViewById(R.id.ibtn_background);
    // The background button hides the strip, and a second click shows it again.
    button.performClick();
    assertEquals(View.INVISIBLE, strip.getVisibility());
    button.performClick();
    assertEquals(View.VISIBLE, strip.getVisibility());
  }

  @Test
  public void effectSlidersStartAtTheStoredValuesAndStoreNewOnes() throws Exception {
    SelectedImgActivity editor = startEditor();
    editor.findViewById(R.id.ibtn_effect).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    SeekBar opacity = dialog.findViewById(R.id.seekbar_opacity);
    SeekBar brightness = dialog.findViewById(R.id.seekbar_brightness);
    SeekBar contrast = dialog.findViewById(R.id.contrastr_brightness);
    // In a fresh app the dialog opens with opacity 255, brightness 127 and contrast 64.
    assertEquals(255, opacity.getProgress());
    assertEquals(127, brightness.getProgress());
    assertEquals(64, contrast.getProgress());

    ImageView cutOut = editor.findViewById(R.id.iv_1);
    opacity.setProgress(51);
    // Progress is turned into alpha by dividing by 255, so 51 gives 0.2, while the app stores the
    // raw 51.
    assertEquals(0.2f, cutOut.getAlpha(), 1e-6);
    assertEquals(51f, app.getOpacity(), 0);
    brightness.setProgress(200);
    assertEquals(200, app.getBrightness());
    Bitmap brightened = ((BitmapDrawable) cutOut.getDrawable()).getBitmap();
    // A brightness change puts a new bitmap of the same width on the cut-out, leaving baseBitmap
    // as it was.
    assertNotSame(editor.baseBitmap, brightened);
    assertEquals(editor.baseBitmap.getWidth(), brightened.getWidth());
    contrast.setProgress(128);
    assertEquals(128, app.getContrast());
    // Contrast produces yet another bitmap rather than changing the brightened one.
    assertNotSame(brightened, ((BitmapDrawable) cutOut.getDrawable()).getBitmap());
  }

  @Test
  public void touchDragsPinchZoomsAndTwistRotatesTheCutOut() throws Exception {
    ImageView cutOut = startEditor().findViewById(R.id.iv_1);
    float[] values = new float[9];
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 50));
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 50));
    cutOut.getImageMatrix().getValues(values);
    // A one-finger drag from (10,10) to (30,50) moves the matrix by the difference: 30−10=20 and
    // 50−10=40.
    assertEquals(20, values[Matrix.MTRANS_X], 1e-3);
    assertEquals(40, values[Matrix.MTRANS_Y], 1e-3);

    // The second finger's down action carries pointer index 1 in the index bits.
    int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
    cutOut.dispatchTouchEvent(event(secondDown, 100, 100, 200, 100));
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
    cutOut.getImageMatrix().getValues(values);
    // The finger spacing grows from 100 (100 to 200) to 200 (50 to 250), so the scale is 2, and a
    // level line means no rotation, so the skew is 0.
    assertEquals(2, values[Matrix.MSCALE_X], 1e-3);
    assertEquals(0, values[Matrix.MSKEW_X], 1e-3);

    // Same spacing, the line between the fingers turned from 180 to -90 degrees.
    cutOut.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
    cutOut.getImageMatrix().getValues(values);
    // At a rotation of 90 degrees with scale 1, MSCALE_X (cos) is 0 and MSKEW_X (−sin) is ±1; the
    // absolute value leaves the direction open.
    assertEquals(0, values[Matrix.MSCALE_X], 1e-3);
    assertEquals(1, Math.abs(values[Matrix.MSKEW_X]), 1e-3);
  }

  @Test
  public void saveWritesThePictureCallsTheAdAndOpensSaved() throws Exception {
    SelectedImgActivity editor = startEditor();
    editor.findViewById(R.id.ibtn_save).performClick();
    File[] saved = new File(Environment.getExternalStorageDirectory(), "background_eraser").listFiles();
    assertEquals(1, saved.length);
    // The name must be "image" plus digits plus ".png", and the file must not be empty.
    assertTrue(saved[0].getName().matches("image\\d+\\.png") && saved[0].length() > 0);
    assertTrue(ShadowToast.getTextOfLatestToast().endsWith("background_eraser/" + saved[0].getName()));
    // A log under this tag shows that the interstitial loader was called during the save.
    assertFalse(ShadowLog.getLogsForTag("InterstitialAdLoader").isEmpty());
    // After saving, the editor opens MainActivity on the Saved tab, page 1.
    assertOpened(editor, MainActivity.class, "savedTab", 1);
  }

  @Test
  public void shareSendsTheSavedFileThroughAChooser() throws Exception {
    SelectedImgActivity editor = startEditor();
    editor.findViewById(R.id.ibtn_share).performClick();
    Intent chooser = shadowOf(editor).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps an ACTION_SEND intent whose stream URI points at the file the share just
    // saved.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(new File(stream.getPath()).length() > 0);
    File folder = new File(Environment.getExternalStorageDirectory(), "background_eraser");
    assertEquals(folder, new File(stream.getPath()).getParentFile());

    // A file in the folder's place makes the save fail: no "saved" message, nothing shared.
    for (File file : folder.listFiles()) file.delete();
    folder.delete();
    folder.createNewFile();
    editor.findViewById(R.id.ibtn_share).performClick();
    // With the folder path taken by a plain file, no chooser is started and the failure message is
    // shown instead.
    assertNull(shadowOf(editor).getNextStartedActivity());
    assertEquals(editor.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void homeAsksFirstAndEditGoesBackToTheEraser() throws Exception {
    SelectedImgActivity editor = startEditor();
    editor.findViewById(R.id.ibtn_home).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The negative button only closes the dialog; idling lets the dismissal run before it is
    // checked.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(editor.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(editor).getNextStartedActivity());

    editor.findViewById(R.id.ibtn_home).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(editor.getMainLooper()).idle();
    assertOpened(editor, MainActivity.class, "savedTab", 1);

    editor.findViewById(R.id.ibtn_edit).performClick();
    Intent next = shadowOf(editor).getNextStartedActivity();
    assertEquals(ImageOverlayBitmap.class.getName(), next.getComponent().getClassName());
    // The default of true means the extra must be set, and set to false, for this to pass.
    assertFalse(next.getBooleanExtra("isFromCrop", true));
    // Going back to the eraser finishes the editor.
    assertTrue(editor.isFinishing());
  }

  @Test
  public void firstTilePicksAPhotoThatLoadsIntoCrop() throws Exception {
    // Runs AsyncTask work at once on the calling thread, so the photo load finishes inside
    // receiveResult and the idle that follows it.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    SelectedImgActivity editor = startEditor();
    ((Gallery) editor.findViewById(R.id.gallery1)).performItemClick(null, 0, 0);
    ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
    assertEquals(22, picker.requestCode);
    // A cancelled pick stores no bitmap and keeps the editor open.
    shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    assertNull(app.getPickedBitmap());
    assertFalse(editor.isFinishing());
    // A file that is no picture leaves the editor open, with a message and nothing to crop.
    shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(EraseFlowTest.notAPicture())));
    shadowOf(editor.getMainLooper()).idle();
    assertFalse(editor.isFinishing());
    assertNull(app.getPickedBitmap());
    assertEquals(editor.getString(R.string.image_not_loaded), ShadowToast.getTextOfLatestToast());

    shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(EraseFlowTest.writePng("photo.png", 60, 40))));
    shadowOf(editor.getMainLooper()).idle();
    // A valid 60×40 PNG becomes the picked bitmap, and the editor finishes and opens
    // Crop_background.
    assertEquals(60, app.getPickedBitmap().getWidth());
    assertTrue(editor.isFinishing());
    assertEquals(Crop_background.class.getName(),
        shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
  }
}
