/*
 * Keeps a provider and writes what it yields into the activity's presenter field on each
 * injectMembers call, so that field must stay visible within the package.
 */
package com.caltetro.eraser.background.ui.imageslider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a ImageSliderActivity from its provider.
 */
public final class ImageSliderActivity_MembersInjector implements MembersInjector<ImageSliderActivity> {
  private final Provider<ImageSliderPresenter> presenterProvider;

  public ImageSliderActivity_MembersInjector(Provider<ImageSliderPresenter> presenterProvider) {
    // Java assertions run only when enabled; otherwise a null provider passes here and fails later
    // in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageSliderActivity> create(Provider<ImageSliderPresenter> presenterProvider) {
    return new ImageSliderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageSliderActivity instance) {
    // Asks the provider anew on every call; its scope decides whether presenters are shared.
    instance.presenter = presenterProvider.get();
  }
}
