/*
 * Passes on ImageCache's list of saved pictures, which that class sorts newest first.
 */
package com.caltetro.eraser.background.ui.imageslider;

import com.caltetro.eraser.background.data.cache.ImageCache;
import com.caltetro.eraser.background.model.ImageRecord;

import java.util.List;

public class ImageSliderPresenter {

  final ImageCache imageCache;

  public ImageSliderPresenter(ImageCache imageCache) {
    this.imageCache = imageCache;
  }

  public List<ImageRecord> getImages() {
    return imageCache.getImages();
  }
}
