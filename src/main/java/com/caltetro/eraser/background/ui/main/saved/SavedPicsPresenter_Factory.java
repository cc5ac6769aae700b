/*
 * Each get builds a new presenter around the ImageCache the provider yields, then runs the members
 * injector on it. That injector resets imageCache, so the cache may be fetched twice.
 */
package com.caltetro.eraser.background.ui.main.saved;

import com.caltetro.eraser.background.data.cache.ImageCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes a SavedPicsPresenter from the shared ImageCache and runs its members injector on it.
 */
public final class SavedPicsPresenter_Factory implements Factory<SavedPicsPresenter> {
  private final MembersInjector<SavedPicsPresenter> membersInjector;
  private final Provider<ImageCache> imageCacheProvider;

  public SavedPicsPresenter_Factory(MembersInjector<SavedPicsPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static Factory<SavedPicsPresenter> create(
      MembersInjector<SavedPicsPresenter> membersInjector, Provider<ImageCache> imageCacheProvider) {
    return new SavedPicsPresenter_Factory(membersInjector, imageCacheProvider);
  }

  @Override
  public SavedPicsPresenter get() {
    // The cache is fetched on each call, so presenters share one ImageCache only if that provider
    // is scoped.
    SavedPicsPresenter instance = new SavedPicsPresenter(imageCacheProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
