/*
 * Declares one injection entry point per screen: each method takes an activity or fragment that
 * already exists and fills its dependencies. DaggerUiComponent, built from an AppModule,
 * implements it.
 */
package com.caltetro.eraser.background.component;

import com.caltetro.eraser.background.ui.imageslider.ImageSliderActivity;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsFragment;
import com.caltetro.eraser.background.ui.main.MainActivity;
import com.caltetro.eraser.background.ui.main.background.Start_Up;
import com.caltetro.eraser.background.ui.main.home.HomeFragment;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsFragment;

public interface UiComponent {

  void injectImageSlider(ImageSliderActivity imageSliderActivity);

  void injectImageDetails(ImageDetailsFragment imageDetailsFragment);

  void injectMain(MainActivity mainActivity);

  void injectHome(HomeFragment homeFragment);

  void injectStartUp(Start_Up startUp);

  void injectSavedPics(SavedPicsFragment savedPicsFragment);
}
