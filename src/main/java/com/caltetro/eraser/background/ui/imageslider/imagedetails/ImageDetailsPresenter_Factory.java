/*
 * Each get builds a new presenter around the ImageCache the provider yields, then runs the members
 * injector on it. Constructor and field injection are therefore both done before the presenter is
 * handed out.
 */
package com.caltetro.eraser.background.ui.imageslider.imagedetails;

import com.caltetro.eraser.background.data.cache.ImageCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes a ImageDetailsPresenter from the shared ImageCache and runs its members injector on it.
 */
public final class ImageDetailsPresenter_Factory implements Factory<ImageDetailsPresenter> {
  private final MembersInjector<ImageDetailsPresenter> membersInjector;
  private final Provider<ImageCache> imageCacheProvider;

  public ImageDetailsPresenter_Factory(MembersInjector<ImageDetailsPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static Factory<ImageDetailsPresenter> create(
      MembersInjector<ImageDetailsPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    return new ImageDetailsPresenter_Factory(membersInjector, imageCacheProvider);
  }

  @Override
  public ImageDetailsPresenter get() {
    // The cache is fetched on each call, so presenters share one ImageCache, and so one bitmap
    // LRU, only if that provider is scoped.
    ImageDetailsPresenter instance = new ImageDetailsPresenter(imageCacheProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
