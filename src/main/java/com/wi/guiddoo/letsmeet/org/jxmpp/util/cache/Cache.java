package com.wi.guiddoo.letsmeet.org.jxmpp.util.cache;

/**
 * A Cache<K,V> can be used to cache key values pairs in which the value can be recreated by the key.
 * This means that is it not required to guarantee that the entries are available.
 * <p/>
 * With the help of getMaxCacheSize you can determine that maximal amount of keys that are saved
 * in this cache.
 * <p/>
 * You can choose yourself how to make the place you need for your cached if the cache is full.
 *
 * @param <K> The type of the keys.
 * @param <V> The type of the values.
 */
public interface Cache<K, V> {
    /**
     * Upper bound on stored keys; eviction once full is left to the implementation.
     */
    int getMaxCacheSize();

    void setMaxCacheSize(int maxCacheSize);

    /**
     * Entries may disappear at any time, so callers must be able to rebuild a value from its key.
     */
    V put(K key,V value);

    /**
     * Takes Object so lookups need no cast; a miss is expected and means the value must be
     * recreated.
     */
    V get(Object key);
}
