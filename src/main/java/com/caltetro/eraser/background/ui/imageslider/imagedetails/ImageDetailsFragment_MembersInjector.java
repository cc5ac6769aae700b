/*
 * Keeps a provider and writes what it yields into the fragment's presenter field on each
 * injectMembers call, so that field must stay visible within the package.
 */
package com.caltetro.eraser.background.ui.imageslider.imagedetails;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a ImageDetailsFragment from its provider.
 */
public final class ImageDetailsFragment_MembersInjector implements MembersInjector<ImageDetailsFragment> {
  private final Provider<ImageDetailsPresenter> presenterProvider;

  public ImageDetailsFragment_MembersInjector(Provider<ImageDetailsPresenter> presenterProvider) {
    // Java assertions run only when enabled; otherwise a null provider passes here and fails later
    // in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageDetailsFragment> create(Provider<ImageDetailsPresenter> presenterProvider) {
    return new ImageDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageDetailsFragment instance) {
    // Asks the provider anew on every call, so each page may get its own presenter.
    instance.presenter = presenterProvider.get();
  }
}
