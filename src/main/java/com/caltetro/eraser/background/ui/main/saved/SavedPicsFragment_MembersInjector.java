/*
 * On each injectMembers call it writes the presenter and the grid adapter from their providers
 * into the fragment's package-visible fields.
 */
package com.caltetro.eraser.background.ui.main.saved;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter and the grid adapter of a SavedPicsFragment from their providers.
 */
public final class SavedPicsFragment_MembersInjector implements MembersInjector<SavedPicsFragment> {
  private final Provider<SavedPicsPresenter> presenterProvider;
  private final Provider<SavedImageListAdapter> adapterProvider;

  public SavedPicsFragment_MembersInjector(
      Provider<SavedPicsPresenter> presenterProvider, Provider<SavedImageListAdapter> adapterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SavedPicsFragment> create(
      Provider<SavedPicsPresenter> presenterProvider, Provider<SavedImageListAdapter> adapterProvider) {
    return new SavedPicsFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(SavedPicsFragment instance) {
    // Both fields are set before onCreateView uses the adapter and onResume uses the presenter.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
