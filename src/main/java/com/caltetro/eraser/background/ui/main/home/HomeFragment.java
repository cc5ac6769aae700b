/*
 * Home tab: injects itself on creation and inflates a layout whose start button opens Start_Up,
 * which picks the image that the crop and eraser screens work on.
 */
package com.caltetro.eraser.background.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetro.eraser.background.R;
import com.caltetro.eraser.background.TheApplication;
import com.caltetro.eraser.background.ui.main.background.Start_Up;

public class HomeFragment extends Fragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection is done in onCreate, once the fragment is attached and getActivity() is non-null.
    super.onCreate(savedInstanceState);
    ((TheApplication) getActivity().getApplication()).getComponent().injectHome(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    view.findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The new activity is started from the host activity's context.
        startActivity(new Intent(getActivity(), Start_Up.class));
      }
    });
    return view;
  }
}
