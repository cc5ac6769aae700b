package com.caltetro.eraser.background.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.caltetro.eraser.background.model.ImageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The pictures that the editor saved under background_eraser/, and their decoded bitmaps kept in
 * memory by path.
 */
public class ImageCache {

  private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
    @Override
    protected int sizeOf(String path, Bitmap bitmap) {
      return bitmap.getByteCount();
    }
  };

  /**
   * AppModule hands in the application context; the pictures are read from external storage.
   */
  public ImageCache(Context context) {
  }

  /**
   * The saved PNGs, newest first; an empty or missing folder gives an empty list.
   */
  public List<ImageRecord> getImages() {
    List<ImageRecord> images = new ArrayList<>();
    File[] files = new File(Environment.getExternalStorageDirectory(), "background_eraser").listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.getName().endsWith(".png")) {
          images.add(new ImageRecord(file.getPath(), file.getName(), file.lastModified(), false, false));
        }
      }
    }
    Collections.sort(images, new Comparator<ImageRecord>() {
      @Override
      public int compare(ImageRecord a, ImageRecord b) {
        return Long.compare(b.getTimestamp(), a.getTimestamp());
      }
    });
    return images;
  }

  public Bitmap getBitmap(String path) {
    Bitmap bitmap = bitmaps.get(path);
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeFile(path);
      if (bitmap != null) {
        bitmaps.put(path, bitmap);
      }
    }
    return bitmap;
  }
}
