package com.caltetro.eraser.background;

import android.app.Application;
import android.graphics.Bitmap;

import com.caltetro.eraser.background.component.DaggerUiComponent;
import com.caltetro.eraser.background.component.UiComponent;
import com.caltetro.eraser.background.module.AppModule;

/**
 * Builds the injection graph once and holds what the screens share: the picked and cropped
 * pictures, the temp file path and the effect values of the editor.
 */
public class TheApplication extends Application {

  private UiComponent component;
  private Bitmap bitmap, pickedBitmap, backgroundBitmap;
  private String filePath;
  // Starting values leave the picture as it is: full opacity, brightness offset 0, contrast 1.0.
  private float opacity = 255;
  private int brightness = 127, contrast = 64;

  @Override
  public void onCreate() {
    super.onCreate();
    component = DaggerUiComponent.builder().appModule(new AppModule(this)).build();
  }

  public UiComponent getComponent() {
    return component;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getPickedBitmap() {
    return pickedBitmap;
  }

  public void setPickedBitmap(Bitmap pickedBitmap) {
    this.pickedBitmap = pickedBitmap;
  }

  public Bitmap getBackgroundBitmap() {
    return backgroundBitmap;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public float getOpacity() {
    return opacity;
  }

  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }

  public int getBrightness() {
    return brightness;
  }

  public void setBrightness(int brightness) {
    this.brightness = brightness;
  }

  public int getContrast() {
    return contrast;
  }

  public void setContrast(int contrast) {
    this.contrast = contrast;
  }
}
