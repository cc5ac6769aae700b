/*
 * Adapts AppModule.provideContext to the Dagger Factory interface: get() delegates to provide(),
 * which asks the module on every call and throws NullPointerException with that message if the
 * module returns null.
 */
package com.caltetro.eraser.background.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  public Context provide() {
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provide();
  }
}
