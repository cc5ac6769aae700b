/*
 * Injects the presenter and sets up a two-page pager holding the Home and Saved fragments with
 * their titles. It then turns to the tab that the presenter reads from the launching intent.
 */
package com.caltetro.eraser.background.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.ui.base.BaseActivity;
import com.caltetro.eraser.background.ui.main.home.HomeFragment;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsFragment;

/**
 * The launcher: a Home tab and a Saved tab; the "savedTab" extra picks the one shown first.
 */
public class MainActivity extends BaseActivity {

  MainPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTheApplication().getComponent().injectMain(this);
    setContentView(R.layout.activity_main);
    ViewPager pager = (ViewPager) findViewById(R.id.pager);
    // FragmentPagerAdapter keeps each fragment once made and calls getItem only when the fragment
    // manager has none for that position, so swiping does not rebuild the tabs.
    pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // Any position other than 0 gives the Saved tab; getCount limits positions to 0 and 1.
        return position == 0 ? new HomeFragment() : new SavedPicsFragment();
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return getString(position == 0 ? R.string.tab_home : R.string.tab_saved);
      }
    });
    // For example, an intent with savedTab 1 opens on Saved, and one without the extra opens on
    // Home.
    pager.setCurrentItem(presenter.getTab(getIntent()));
  }
}
