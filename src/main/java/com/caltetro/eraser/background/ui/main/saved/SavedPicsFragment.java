/*
 * Injects a presenter and an adapter in onCreate and shows the adapter in the grid. onResume fills
 * the adapter from the presenter, and a tap starts ImageSliderActivity with the tapped position.
 */
package com.caltetro.eraser.background.ui.main.saved;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderActivity;

/**
 * The grid of saved pictures; a tap opens the slider at that picture.
 */
public class SavedPicsFragment extends Fragment {

  SavedPicsPresenter presenter;
  /**
   * Must be set by injection before onCreateView, which hands it to the grid.
   */
  SavedImageListAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((TheApplication) getActivity().getApplication()).getComponent().injectSavedPics(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GridView grid = (GridView) inflater.inflate(R.layout.fragment_saved, container, false);
    // The grid starts empty, because the adapter's list is filled only in onResume.
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        // The grid index matches the slider's index because both lists come from
        // ImageCache.getImages sorted newest first. A picture saved in between would shift them.
        intent.putExtra("position", position);
        startActivity(intent);
      }
    });
    return grid;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloaded on every return, so a picture saved a moment ago is listed.
    adapter.setImages(presenter.getImages());
  }
}
