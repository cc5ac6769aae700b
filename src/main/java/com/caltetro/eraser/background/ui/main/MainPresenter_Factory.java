/*
 * Each get makes a MainPresenter with no constructor arguments and runs the members injector on
 * it. Any injected fields are therefore set before the presenter is returned.
 */
package com.caltetro.eraser.background.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Makes a MainPresenter, which needs nothing, and runs its members injector on it.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  public MainPresenter_Factory(MembersInjector<MainPresenter> membersInjector) {
    assert membersInjector != null;
    // Checked only when Java assertions are enabled.
    this.membersInjector = membersInjector;
  }

  public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector) {
    return new MainPresenter_Factory(membersInjector);
  }

  @Override
  public MainPresenter get() {
    // No dependencies are needed at construction, so only the members injector can add injected
    // fields afterwards.
    MainPresenter instance = new MainPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }
}
