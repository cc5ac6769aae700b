/*
 * Looks up a record's bitmap by its path in ImageCache, which decodes the file on a miss and keeps
 * the result in its size-bounded LRU.
 */
package com.caltetro.eraser.background.ui.imageslider.imagedetails;

import android.graphics.Bitmap;

import com.caltetro.eraser.background.data.cache.ImageCache;
import com.caltetro.eraser.background.model.ImageRecord;

public class ImageDetailsPresenter {

  final ImageCache imageCache;

  public ImageDetailsPresenter(ImageCache imageCache) {
    this.imageCache = imageCache;
  }

  public Bitmap getBitmap(ImageRecord image) {
    return imageCache.getBitmap(image.getPath());
  }
}
