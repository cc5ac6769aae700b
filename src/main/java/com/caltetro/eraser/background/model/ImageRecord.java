/*
 * Holds one stored image's path, name, timestamp and selected and favorite flags, and lets it
 * travel through an Android Parcel. writeToParcel and the private Parcel constructor must keep the
 * same order: path and name as a string array, then the timestamp, then selected as an int.
 * Favorite is not written, so a record read back from a parcel always has favorite false. Equality
 * compares path, name and timestamp only, ignoring both flags.
 */
package com.caltetro.eraser.background.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageRecord implements Parcelable{

  public static final Creator<ImageRecord> CREATOR = new Creator<ImageRecord>() {
    @Override
    public ImageRecord createFromParcel(Parcel in) {
      return new ImageRecord(in);
    }

    @Override
    public ImageRecord[] newArray(int size) {
      return new ImageRecord[size];
    }
  };
  
  private String path, name;
  private long timestamp;
  private boolean selected = false;
  private boolean favorite = false;

  private ImageRecord(Parcel in) {
    // Sized to the two strings writeToParcel writes, since readStringArray fills an array of the
    // written length.
    String[] stringValues = new String[2];
    in.readStringArray(stringValues);

    path = stringValues[0];
    name = stringValues[1];

    timestamp = in.readLong();

    // writeToParcel stores 1 for true and 0 for false; any nonzero value reads back as true.
    selected = in.readInt() != 0;
  }

  public ImageRecord(String path, String name, long timestamp, boolean selected, boolean favorite) {
    this.path = path;
    this.name = name;
    this.timestamp = timestamp;
    this.selected = selected;
    this.favorite = favorite;
  }

  public String getPath() {
    return path;
  }

  public String getName() {
    return name;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public boolean isFavorite() {
    return favorite;
  }

  @Override
  public boolean equals(Object obj) {
    // Two records with the same path, name and timestamp are equal even if one is selected or
    // marked favorite.
    if (obj instanceof ImageRecord) {
      ImageRecord otherImage = (ImageRecord) obj;
      return otherImage.getPath().equals(getPath())
            && otherImage.getName().equals(getName())
            && otherImage.getTimestamp() == getTimestamp();
    }

    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringArray(new String[]{path, name});
    dest.writeLong(timestamp);
    dest.writeInt(selected ? 1 : 0);
  }
}
