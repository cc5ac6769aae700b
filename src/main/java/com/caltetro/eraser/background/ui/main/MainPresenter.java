package com.caltetro.eraser.background.ui.main;

import android.content.Intent;

public class MainPresenter {

  /**
   * The tab that an intent asks for through its "savedTab" extra: 0 (Home) when absent.
   */
  public int getTab(Intent intent) {
    return intent.getIntExtra("savedTab", 0);
  }
}
