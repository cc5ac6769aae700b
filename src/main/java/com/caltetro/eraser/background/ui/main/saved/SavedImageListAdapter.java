/*
 * setImages swaps the list of saved picture records and redraws the grid. getView reuses or
 * creates a 200 by 200 centre-cropped ImageView and fills it with a downsampled decode of the
 * record's file.
 */
package com.caltetro.eraser.background.ui.main.saved;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltetro.eraser.background.model.ImageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the saved pictures for the Saved tab's grid.
 */
public class SavedImageListAdapter extends BaseAdapter {

  private final Context context;
  /**
   * Starts empty, so the grid shows no cells before the first setImages.
   */
  private List<ImageRecord> images = new ArrayList<>();

  public SavedImageListAdapter(Context context) {
    this.context = context;
  }

  /**
   * The given list is kept as is, and notifyDataSetChanged makes the grid ask for its views again.
   */
  public void setImages(List<ImageRecord> images) {
    this.images = images;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public ImageRecord getItem(int position) {
    return images.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position is used as the id, so ids change when setImages reorders the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled cell is always one of this adapter's ImageViews, so the cast holds.
    ImageView imageView = (ImageView) convertView;
    if (imageView == null) {
      imageView = new ImageView(context);
      // 200 by 200 is in raw pixels, not dp.
      imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    // Decoded at a quarter of each side, enough for a grid cell.
    BitmapFactory.Options options = new BitmapFactory.Options();
    // For example, a 4000 by 3000 picture decodes to 1000 by 750, which is a sixteenth of the
    // pixels.
    options.inSampleSize = 4;
    // Decoded again on every bind without ImageCache; a file that can't be decoded gives null and
    // an empty cell.
    imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
    return imageView;
  }
}
