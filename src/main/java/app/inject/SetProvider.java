/*
 * Builds an unmodifiable set by calling every single-element provider and every collection
 * provider, afresh on each get. Collections are fetched first so their sizes can presize the
 * HashSet. Single elements are then added before collection contents; a null from either source
 * throws NullPointerException, and duplicates collapse into one entry.
 */
package app.inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import provider.Provider;

public final class SetProvider implements Provider {
  public static final int ZERO;

  static {
    ZERO = 0;
    InstanceProvider.of(Collections.emptySet());
  }

  public final List singleProviders;
  public final List collectionProviders;

  public SetProvider(
      List singleProviders,
      List collectionProviders) {

    this.singleProviders = singleProviders;
    this.collectionProviders = collectionProviders;
  }

  @Override
  public Object get() {
    int totalSize = singleProviders.size();
    List<Collection> providedCollections = new ArrayList<>(collectionProviders.size());
    for (Object collectionProvider : collectionProviders) {
      Collection providedCollection = (Collection) ((Provider) collectionProvider).get();
      totalSize += providedCollection.size();
      providedCollections.add(providedCollection);
    }
    // capacity for a 0.75 load factor, capped at Integer.MAX_VALUE
    int initialCapacity = totalSize < 3
        ? totalSize + 1
        : totalSize < (1 << 30) ? (int) (totalSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
    // Example: 2 items in total give capacity 3, and 12 give 12 / 0.75 + 1 = 17, so all items fit
    // without a resize at the default 0.75 load factor.
    Set<Object> result = new HashSet<>(initialCapacity);
    for (Object singleProvider : singleProviders) {
      Object provided = ((Provider) singleProvider).get();
      if (provided == null) {
        throw new NullPointerException();
      }
      result.add(provided);
    }
    for (Collection providedCollection : providedCollections) {
      for (Object contribution : providedCollection) {
        if (contribution == null) {
          throw new NullPointerException();
        }
        result.add(contribution);
      }
    }
    return Collections.unmodifiableSet(result);
  }
}
