/*
 * Provider that returns one fixed object on every get. The of factory rejects null with a
 * NullPointerException, while the constructor accepts null, which is how EMPTY holds it.
 */
package app.inject;

import factory.Factory;
import provider.Provider;

public final class InstanceProvider implements Provider, Factory {
  public static final InstanceProvider EMPTY = new InstanceProvider(null);

  public final Object value;

  public InstanceProvider(Object value) {
    this.value = value;
  }

  public static InstanceProvider of(Object input) {
    if (input == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new InstanceProvider(input);
  }

  @Override
  public Object get() {
    return value;
  }
}
