/*
 * Dagger factory for UserUIMode: create() returns one shared factory because the class has no
 * dependencies, while each get() builds a new UserUIMode.
 */
package com.zalnono.vanilla.utils;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link UserUIMode} instances.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class UserUIMode_Factory implements Factory<UserUIMode> {
  private static final UserUIMode_Factory INSTANCE = new UserUIMode_Factory();

  @Override
  public UserUIMode get() {
    return new UserUIMode();
  }

  public static UserUIMode_Factory create() {
    return INSTANCE;
  }
}
