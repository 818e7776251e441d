/*
 * Serializable source that holds no state; each call forwards to RandomSource.DEFAULT_SOURCE.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomSource implements Serializable {

  @Override
  public int nextInt2(int bound) {
    return DEFAULT_SOURCE.nextInt2(bound);
  }
}
