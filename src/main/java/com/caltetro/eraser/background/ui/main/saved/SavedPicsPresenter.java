/*
 * Passes on ImageCache's list of saved pictures, which that class sorts newest first.
 */
package com.caltetro.eraser.background.ui.main.saved;

import com.caltetro.eraser.background.data.cache.ImageCache;
import com.caltetro.eraser.background.model.ImageRecord;

import java.util.List;

public class SavedPicsPresenter {

  /**
   * Left non-final because SavedEntryFactory writes it after construction.
   */
  ImageCache imageCache;

  public SavedPicsPresenter(ImageCache imageCache) {
    this.imageCache = imageCache;
  }

  public List<ImageRecord> getImages() {
    return imageCache.getImages();
  }
}
