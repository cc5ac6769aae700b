/*
 * Adapts AppModule.provideImageCache to the Dagger Factory interface. Each get() asks the context
 * provider for a Context and passes it to the module, so every call builds a new ImageCache.
 * DaggerUiComponent wraps this factory in DoubleCheck so only one cache is made. A null result
 * from the module raises NullPointerException.
 */
package com.caltetro.eraser.background.module;

import android.content.Context;

import com.caltetro.eraser.background.data.cache.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageCacheFactory implements Factory<ImageCache> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ImageCacheFactory(AppModule module, Provider<Context> contextProvider) {
    // These asserts check the arguments only when assertions are enabled; otherwise a null would
    // surface later inside provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<ImageCache> create(AppModule module, Provider<Context> contextProvider) {
    return new ImageCacheFactory(module, contextProvider);
  }

  public ImageCache provide() {
    return Preconditions.checkNotNull(
        module.provideImageCache(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageCache get() {
    return provide();
  }
}
