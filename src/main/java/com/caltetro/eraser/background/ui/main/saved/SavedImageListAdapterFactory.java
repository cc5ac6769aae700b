/*
 * Each get builds a new adapter around the context the provider yields, then runs the members
 * injector on it. Field injection therefore follows construction before the adapter is handed out.
 */
package com.caltetro.eraser.background.ui.main.saved;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes a SavedImageListAdapter from the application context and runs its members injector on it.
 */
public final class SavedImageListAdapterFactory implements Factory<SavedImageListAdapter> {
  private final MembersInjector<SavedImageListAdapter> membersInjector;
  private final Provider<Context> contextProvider;

  public SavedImageListAdapterFactory(MembersInjector<SavedImageListAdapter> membersInjector, Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<SavedImageListAdapter> create(
      MembersInjector<SavedImageListAdapter> membersInjector, Provider<Context> contextProvider) {
    return new SavedImageListAdapterFactory(membersInjector, contextProvider);
  }

  @Override
  public SavedImageListAdapter get() {
    // The context comes from the provider rather than from the fragment, so the adapter's
    // ImageViews are made with whatever context that provider supplies.
    SavedImageListAdapter instance = new SavedImageListAdapter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
