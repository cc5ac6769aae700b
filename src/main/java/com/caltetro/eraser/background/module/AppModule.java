/*
 * Supplies the application as the Context and builds a new ImageCache from a given context; the
 * factories below call these methods.
 */
package com.caltetro.eraser.background.module;

import android.app.Application;
import android.content.Context;

import com.caltetro.eraser.background.data.cache.ImageCache;

public class AppModule {

  private Application application;

  public AppModule(Application application) {this.application = application;}

  public Context provideContext() {
    return application;
  }

  public ImageCache provideImageCache(Context context) {
    return new ImageCache(context);
  }
}
