/*
 * Each get builds a new presenter around the ImageCache the provider yields, then runs the members
 * injector on it. Both constructor and field injection are therefore done before the presenter is
 * handed out.
 */
package com.caltetro.eraser.background.ui.imageslider;

import com.caltetro.eraser.background.data.cache.ImageCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes a ImageSliderPresenter from the shared ImageCache and runs its members injector on it.
 */
public final class ImageSliderPresenter_Factory implements Factory<ImageSliderPresenter> {
  private final MembersInjector<ImageSliderPresenter> membersInjector;
  private final Provider<ImageCache> imageCacheProvider;

  public ImageSliderPresenter_Factory(MembersInjector<ImageSliderPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static Factory<ImageSliderPresenter> create(
      MembersInjector<ImageSliderPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    return new ImageSliderPresenter_Factory(membersInjector, imageCacheProvider);
  }

  @Override
  public ImageSliderPresenter get() {
    // The cache is fetched on each call, so presenters share one ImageCache only if that provider
    // is scoped.
    ImageSliderPresenter instance = new ImageSliderPresenter(imageCacheProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
