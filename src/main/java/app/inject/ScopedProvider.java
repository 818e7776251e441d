/*
 * Caches the first result of a wrapped provider, so every later get returns that same object. It
 * uses double-checked locking on volatile fields.
 */
package app.inject;

import factory.Factory;
import provider.Provider;

public final class ScopedProvider implements Provider, Factory {
  public static final Object UNINITIALIZED = new Object();

  public volatile Object value = UNINITIALIZED;
  public volatile Provider factory;

  public ScopedProvider(Provider factory) {
    this.factory = factory;
  }

  public static Provider of(
      Provider delegateProvider) {

    // throws on null
    delegateProvider.getClass();
    // An existing ScopedProvider is returned as is, so scoping twice does not add another layer.
    return (delegateProvider instanceof ScopedProvider)
        ? delegateProvider
        : new ScopedProvider(delegateProvider);
  }

  @Override
  public Object get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = factory.get();

          // If factory.get re-entered this method on the same thread and stored a value, that
          // value must equal the new result; a different one means a circular dependency built two
          // instances.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentValue
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }

          value = result;

          // The factory is released once the value is cached, because it is never called again.
          factory = null;
        }
      }
    }
    return result;
  }
}
