/*
 * Keeps a provider and writes what it yields into MainActivity's presenter field on each
 * injectMembers call, so that field must stay visible within the package.
 */
package com.caltetro.eraser.background.ui.main;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a MainActivity from its provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    instance.presenter = presenterProvider.get();
  }
}
