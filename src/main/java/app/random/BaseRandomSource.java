/*
 * Implements nextInt2 by drawing a bounded int from whatever Random the subclass returns from
 * random().
 */
package app.random;

import java.util.Random;

public abstract class BaseRandomSource extends RandomSource {

  @Override
  public final int nextInt2(int bound) {
    return random().nextInt(bound);
  }

  public abstract Random random();
}
