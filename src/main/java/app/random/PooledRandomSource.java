/*
 * Supplies BaseRandomSource with the Random held by a ThreadLocalHolder created with argument 10,
 * read through get on each call.
 */
package app.random;

import threads.ThreadLocalHolder;

import java.util.Random;

public final class PooledRandomSource extends BaseRandomSource {
  public final ThreadLocalHolder pool =
      new ThreadLocalHolder(10);

  @Override
  public Random random() {
    Object local = pool.get();
    return (Random) local;
  }
}
