/*
 * Injects its presenter, reads the saved pictures once and pages through them with one detail
 * fragment per picture. It opens at the index passed in the intent.
 */
package com.caltetro.eraser.background.ui.imageslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.model.ImageRecord;
import com.caltetro.eraser.background.ui.base.BaseActivity;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsFragment;

import java.util.List;

/**
 * Swipes through the saved pictures, starting at the "position" extra.
 */
public class ImageSliderActivity extends BaseActivity {

  ImageSliderPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTheApplication().getComponent().injectImageSlider(this);
    setContentView(R.layout.activity_image_slider);
    // The list is read once here, so pictures saved while this screen is open are not paged until
    // it is created again.
    final List<ImageRecord> images = presenter.getImages();
    ViewPager pager = (ViewPager) findViewById(R.id.slider_pager);
    // FragmentStatePagerAdapter keeps only the saved state of pages that are off screen, not their
    // fragments, so a long list does not hold every page in memory.
    pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return ImageDetailsFragment.newInstance(images.get(position));
      }

      @Override
      public int getCount() {
        return images.size();
      }
    });
    // Without the extra the first, newest, picture opens.
    pager.setCurrentItem(getIntent().getIntExtra("position", 0));
  }
}
