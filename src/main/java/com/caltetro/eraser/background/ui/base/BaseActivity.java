/*
 * Gives subclassing screens typed access to TheApplication, which holds the injection graph and
 * the shared pictures.
 */
package com.caltetro.eraser.background.ui.base;

import android.support.v7.app.AppCompatActivity;

import com.caltetro.eraser.background.TheApplication;

public class BaseActivity extends AppCompatActivity {

  public TheApplication getTheApplication() {
    return (TheApplication) getApplication();
  }
}
