/*
 * Members injector for SavedPicsPresenter. After construction it sets the presenter's
 * package-visible imageCache field from the provider, so that field cannot be final.
 */
package com.caltetro.eraser.background.ui.main.saved;

import com.caltetro.eraser.background.data.cache.ImageCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the imageCache of a SavedPicsPresenter from its provider.
 */
public final class SavedEntryFactory implements MembersInjector<SavedPicsPresenter> {
  private final Provider<ImageCache> imageCacheProvider;

  public SavedEntryFactory(Provider<ImageCache> imageCacheProvider) {
    // Checked only when Java assertions are enabled.
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static MembersInjector<SavedPicsPresenter> create(Provider<ImageCache> imageCacheProvider) {
    return new SavedEntryFactory(imageCacheProvider);
  }

  @Override
  public void injectMembers(SavedPicsPresenter instance) {
    // Replaces the cache set by the constructor with a fresh value from the provider.
    instance.imageCache = imageCacheProvider.get();
  }
}
