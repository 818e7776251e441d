/*
 * Provider whose target is assigned after construction; get forwards to delegate and throws
 * IllegalStateException until one is set.
 */
package app.inject;

import provider.Provider;

public final class DelegatingProvider implements Provider {
  public Provider delegate;

  @Override
  public Object get() {
    Provider provider = delegate;
    if (provider == null) {
      throw new IllegalStateException();
    }
    return provider.get();
  }
}
