/*
 * Wires the app's screens to their presenters, the saved-images adapter and a shared ImageCache. A
 * caller gets a Builder, sets an AppModule and calls build(), which runs initialize() once to
 * create every provider and members injector in dependency order. Each inject method then hands
 * its target to the matching members injector, which pulls what it needs from those providers.
 * Context is fetched from the module on every request, while the ImageCache provider is wrapped so
 * one instance is reused.
 */
package com.caltetro.eraser.background.component;

import android.content.Context;

import com.caltetro.eraser.background.data.cache.ImageCache;
import com.caltetro.eraser.background.module.AppModule;
import com.caltetro.eraser.background.module.ContextFactory;
import com.caltetro.eraser.background.module.ImageCacheFactory;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderActivity;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderActivity_MembersInjector;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderPresenter;
import com.caltetro.eraser.background.ui.imageslider.ImageSliderPresenter_Factory;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsFragment;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsFragment_MembersInjector;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsPresenter;
import com.caltetro.eraser.background.ui.imageslider.imagedetails.ImageDetailsPresenter_Factory;
import com.caltetro.eraser.background.ui.main.MainActivity;
import com.caltetro.eraser.background.ui.main.MainActivity_MembersInjector;
import com.caltetro.eraser.background.ui.main.MainPresenter;
import com.caltetro.eraser.background.ui.main.MainPresenter_Factory;
import com.caltetro.eraser.background.ui.main.background.Start_Up;
import com.caltetro.eraser.background.ui.main.home.HomeFragment;
import com.caltetro.eraser.background.ui.main.saved.SavedEntryFactory;
import com.caltetro.eraser.background.ui.main.saved.SavedImageListAdapter;
import com.caltetro.eraser.background.ui.main.saved.SavedImageListAdapterFactory;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsFragment;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsFragment_MembersInjector;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsPresenter;
import com.caltetro.eraser.background.ui.main.saved.SavedPicsPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Only reachable through Builder.build(), so every instance has its providers set before any
 * inject method can run.
 */
public final class DaggerUiComponent implements UiComponent {
  private MembersInjector<MainActivity> mainActivityInjector;
  private Provider<MainPresenter> mainPresenterProvider;
  private MembersInjector<SavedPicsFragment> savedPicsInjector;
  private Provider<SavedPicsPresenter> savedPicsPresenterProvider;
  private MembersInjector<SavedPicsPresenter> savedPicsPresenterMembersInjector;
  private Provider<SavedImageListAdapter> savedImageListAdapterProvider;
  private MembersInjector<ImageSliderActivity> imageSliderInjector;
  private Provider<ImageSliderPresenter> sliderPresenterProvider;
  private MembersInjector<ImageDetailsFragment> imageDetailsInjector;
  private Provider<ImageDetailsPresenter> detailsPresenterProvider;
  private Provider<Context> contextProvider;
  private Provider<ImageCache> imageCacheProvider;

  /**
   * build() has already rejected a missing AppModule, so the assert is a second check that runs
   * only when assertions are enabled.
   */
  private DaggerUiComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives a field's current value, so a provider must be
   * assigned before any later line passes it on. For example, moving the imageCacheProvider line
   * below savedPicsPresenterProvider would hand null to SavedPicsPresenter_Factory.
   */
  private void initialize(final Builder builder) {
    // MainPresenter has no members to inject, so its factory gets a no-op injector.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(MembersInjectors.noOp());
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(mainPresenterProvider);
    // Not wrapped, so every get() calls AppModule.provideContext again.
    this.contextProvider = ContextFactory.create(builder.appModule);
    // The cache factory is wrapped by DoubleCheck.provider before any consumer receives it, so all
    // saved, slider and details presenters share the one ImageCache it returns.
    this.imageCacheProvider = DoubleCheck.provider(ImageCacheFactory.create(builder.appModule, contextProvider));
    // SavedPicsPresenter's members injector comes from SavedEntryFactory and receives the shared
    // cache provider, not a new one.
    this.savedPicsPresenterMembersInjector = SavedEntryFactory.create(imageCacheProvider);
    this.savedPicsPresenterProvider =
        SavedPicsPresenter_Factory.create(
            savedPicsPresenterMembersInjector, imageCacheProvider);
    // The adapter needs only a Context, taken from the same uncached context provider.
    this.savedImageListAdapterProvider = SavedImageListAdapterFactory.create(MembersInjectors.noOp(), contextProvider);
    this.savedPicsInjector =
        SavedPicsFragment_MembersInjector.create(savedPicsPresenterProvider, savedImageListAdapterProvider);
    this.sliderPresenterProvider =
        ImageSliderPresenter_Factory.create(MembersInjectors.noOp(), imageCacheProvider);
    this.imageSliderInjector =
        ImageSliderActivity_MembersInjector.create(
            sliderPresenterProvider);
    this.detailsPresenterProvider =
        ImageDetailsPresenter_Factory.create(MembersInjectors.noOp(), imageCacheProvider);
    this.imageDetailsInjector =
        ImageDetailsFragment_MembersInjector.create(
            detailsPresenterProvider);
  }

  @Override
  public void injectImageSlider(ImageSliderActivity imageSliderActivity) {
    imageSliderInjector.injectMembers(imageSliderActivity);
  }

  @Override
  public void injectImageDetails(ImageDetailsFragment imageDetailsFragment) {
    imageDetailsInjector.injectMembers(imageDetailsFragment);
  }

  @Override
  public void injectMain(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  /**
   * HomeFragment has nothing to inject, so the fragment is left unchanged.
   */
  @Override
  public void injectHome(HomeFragment homeFragment) {
    MembersInjectors.noOp().injectMembers(homeFragment);
  }

  @Override
  public void injectStartUp(Start_Up startUp) {
    // Start_Up is treated like HomeFragment: the no-op injector sets nothing.
    MembersInjectors.noOp().injectMembers(startUp);
  }

  @Override
  public void injectSavedPics(SavedPicsFragment savedPicsFragment) {
    savedPicsInjector.injectMembers(savedPicsFragment);
  }

  /**
   * appModule must be set before build(); calling appModule() again replaces the earlier module.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public UiComponent build() {
      // Fails fast with a message naming AppModule instead of building a component whose factories
      // would hold null.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUiComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException for a null argument, so null is never stored and
      // the check in build() only catches a module that was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
