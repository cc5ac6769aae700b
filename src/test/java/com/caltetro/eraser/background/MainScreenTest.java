/*
 * Robolectric tests for the main screen and the saved-picture browser. MainActivity's pager opens
 * on page 0, or on the page given by the "savedTab" extra. The Saved tab lists PNGs from the
 * "background_eraser" folder in external storage, newest first, and a tap opens
 * ImageSliderActivity at that position. Pictures are set up by savePicture, which fixes each
 * file's modification time so the order is known. Other tests read private presenter fields
 * through EraseFlowTest.field to check that every screen shares one image cache, and check how
 * ImageRecord round-trips through a Parcel.
 */
package com.caltetro.eraser.background;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.caltetro.eraser.background.model.ImageRecord;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderActivity;
import com.caltetro.eraser.background.ui.main.MainActivity;
import com.caltetro.eraser.background.ui.main.background.EraseFlowTest;
import com.caltetro.eraser.background.ui.main.background.Start_Up;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.caltetro.eraser.background.ui.main.background.EraseFlowTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  /**
   * Writes a blank 20×20 PNG into the app cache, then moves it into the saved folder. The file's
   * modification time is what the Saved tab's newest-first order is checked against.
   */
  private static void savePicture(String name, long lastModified) throws Exception {
    File dir = new File(Environment.getExternalStorageDirectory(), "background_eraser");
    // The folder does not exist in a fresh sandbox, and renameTo into a missing directory fails.
    dir.mkdirs();
    File file = new File(dir, name);
    EraseFlowTest.writePng(name, 20, 20).renameTo(file);
    // The time is set after the move so the file in the folder carries it; image2 at 2,000,000 ms
    // is then newer than image1 at 1,000,000 ms.
    file.setLastModified(lastModified);
  }

  /**
   * The "savedTab" extra picks the pager page the activity opens on; setup() runs it through
   * create, start and resume.
   */
  private static MainActivity startMain(int savedTab) {
    Intent intent = new Intent().putExtra("savedTab", savedTab);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /**
   * Looks among the support fragment manager's fragments for the one showing the Saved tab, and
   * fails the test with a plain message if there is none.
   */
  private static SavedPicsFragment savedTab(MainActivity activity) {
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof SavedPicsFragment) {
        return (SavedPicsFragment) fragment;
      }
    }
    throw new AssertionError("no Saved tab");
  }

  @Test
  public void startsOnHomeAndSavedTabExtraPicksSaved() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    // With no extra at all, the pager opens on page 0.
    assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    assertEquals(1, ((ViewPager) startMain(1).findViewById(R.id.pager)).getCurrentItem());
  }

  @Test
  public void homeButtonOpensStartUp() {
    MainActivity activity = startMain(0);
    activity.findViewById(R.id.start_button).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(Start_Up.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void savedTabListsNewestFirstAndTapOpensSlider() throws Exception {
    savePicture("image1.png", 1_000_000L);
    savePicture("image2.png", 2_000_000L);
    MainActivity activity = startMain(1);
    GridView grid = (GridView) savedTab(activity).getView();
    assertEquals(2, grid.getAdapter().getCount());
    // image2.png has the later time, 2,000,000 against 1,000,000, so it comes first.
    assertEquals("image2.png", ((ImageRecord) grid.getAdapter().getItem(0)).getName());

    // Clicks position 1, the older image1.png; the slider must be told that same index.
    grid.performItemClick(null, 1, 1);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ImageSliderActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1, next.getIntExtra("position", -1));
  }

  @Test
  public void emptyFolderGivesEmptyGrid() {
    assertEquals(0, ((GridView) savedTab(startMain(1)).getView()).getAdapter().getCount());
  }

  @Test
  public void sliderSwipesToNextPictureWithNameAndDate() throws Exception {
    savePicture("image1.png", 1_000_000L);
    savePicture("image2.png", 2_000_000L);
    ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class,
        new Intent().putExtra("position", 0)).setup().get();
    ViewPager pager = slider.findViewById(R.id.slider_pager);
    pager.beginFakeDrag();
    // Dragging left by 80% of the width passes the threshold for turning the page, so the pager
    // settles on the next item.
    pager.fakeDragBy(-pager.getWidth() * 0.8f);
    pager.endFakeDrag();
    // Idling the main looper lets the settle animation and page creation finish before the
    // asserts.
    shadowOf(slider.getMainLooper()).idle();
    assertEquals(1, pager.getCurrentItem());
    // Page 1 holds the older picture, because page 0 is the newest, image2.png.
    Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
    assertEquals("image1.png", ((TextView) page.getView().findViewById(R.id.details_name)).getText());
    // The date is checked only for being non-empty, not for a format.
    assertFalse(((TextView) page.getView().findViewById(R.id.details_date)).getText().toString().isEmpty());
  }

  @Test
  public void everyScreenIsInjectedFromOneGraphSharingOneImageCache() throws Exception {
    savePicture("image1.png", 1_000_000L);
    MainActivity main = startMain(1);
    assertNotNull(field(main, "presenter"));
    // Reads private fields by reflection; the cache is reached through the Saved tab's presenter.
    Object savedCache = field(field(savedTab(main), "presenter"), "imageCache");
    // Built with no "position" extra; only the presenter wiring matters here.
    ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class).setup().get();
    ViewPager pager = slider.findViewById(R.id.slider_pager);
    Object page = pager.getAdapter().instantiateItem(pager, 0);
    // assertSame demands the very same instance, not an equal one, for the slider's presenter and
    // the page's presenter alike.
    assertSame(savedCache, field(field(slider, "presenter"), "imageCache"));
    assertSame(savedCache, field(field(page, "presenter"), "imageCache"));
  }

  @Test
  public void imageRecordParcelRoundTripDropsFavorite() {
    // Both flags are set to true so the round trip shows which one survives.
    ImageRecord record = new ImageRecord("/p/a.png", "a.png", 42L, true, true);
    Parcel parcel = Parcel.obtain();
    record.writeToParcel(parcel, 0);
    // Rewinds the parcel so the read starts at the first value written rather than after the last.
    parcel.setDataPosition(0);
    ImageRecord copy = ImageRecord.CREATOR.createFromParcel(parcel);
    // The test expects equals to hold even though favorite differs between the two records.
    assertEquals(record, copy);
    assertEquals(true, copy.isSelected());
    assertFalse(copy.isFavorite());
  }
}
