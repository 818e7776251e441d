package app.random;

import platform.LegacyRandom;
import sdk.BuildInfo;

public abstract class RandomSource {

  public static final SerializableRandomSource SERIALIZABLE_SOURCE = new SerializableRandomSource();

  // below API level 34 a thread-local pool of java.util.Random is used
  public final static BaseRandomSource DEFAULT_SOURCE =
      BuildInfo.SDK_INT != null && BuildInfo.SDK_INT.intValue() < 34
          ? new PooledRandomSource()
          : new LegacyRandom();

  public abstract int nextInt2(int bound);
}
