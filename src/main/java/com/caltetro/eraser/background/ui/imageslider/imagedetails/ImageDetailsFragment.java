/*
 * newInstance packs a picture record into the arguments, and onCreate injects the presenter.
 * onCreateView then reads the record back and shows its bitmap, its name and its file time.
 */
package com.caltetro.eraser.background.ui.imageslider.imagedetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.model.ImageRecord;

import java.text.DateFormat;
import java.util.Date;

/**
 * One page of the slider: a saved picture with its name and date.
 */
public class ImageDetailsFragment extends Fragment {

  ImageDetailsPresenter presenter;

  public static ImageDetailsFragment newInstance(ImageRecord image) {
    Bundle args = new Bundle();
    // Kept in the arguments rather than in a field, so the record survives when the system
    // recreates the fragment with its no-argument constructor.
    args.putParcelable("image", image);
    ImageDetailsFragment fragment = new ImageDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection is done in onCreate, which runs before onCreateView needs the presenter and while
    // getActivity() is attached.
    super.onCreate(savedInstanceState);
    ((TheApplication) getActivity().getApplication()).getComponent().injectImageDetails(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ImageRecord image = getArguments().getParcelable("image");
    // The bitmap comes from the shared LRU cache and is decoded on first view; a file that can't
    // be decoded gives null and an empty image. The date is the file's last-modified time,
    // formatted in the device locale.
    View view = inflater.inflate(R.layout.fragment_image_details, container, false);
    ((ImageView) view.findViewById(R.id.details_image)).setImageBitmap(presenter.getBitmap(image));
    ((TextView) view.findViewById(R.id.details_name)).setText(image.getName());
    ((TextView) view.findViewById(R.id.details_date))
        .setText(DateFormat.getDateTimeInstance().format(new Date(image.getTimestamp())));
    return view;
  }
}
