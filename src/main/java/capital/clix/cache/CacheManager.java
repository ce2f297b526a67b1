package capital.clix.cache;

import capital.clix.annotation.Cache;
import capital.clix.enums.UtilityErrorCode;
import capital.clix.exception.ClixUtilityException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one cache object for each {@link Cache} name.
 */
public final class CacheManager {

    /**
     * The one instance lives for the whole JVM, so a cache set here is seen by every later caller
     * and by every test in the same JVM.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Keyed by the Cache annotation's name and not by class, so two classes with the same name
     * share one entry.
     */
    private final Map<String, Object> caches = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the cache under the name of its class's {@link Cache} annotation, replacing the one stored before.
     * @param cache
     */
    public void setCache(Object cache) {
        // A class without a Cache annotation makes getAnnotation return null, and this line then
        // throws NullPointerException.
        caches.put(cache.getClass().getAnnotation(Cache.class).name(), cache);
    }

    /**
     * Returns the cache stored for the class, or an empty new one when none was stored yet.
     * @param cacheClass
     */
    public <T> T getCache(Class<T> cacheClass) {
        Object cache = caches.get(cacheClass.getAnnotation(Cache.class).name());
        if (cache != null) {
            return cacheClass.cast(cache);
        }
        try {
            // The new instance is not stored, so each miss returns another empty object. Changes
            // to it are lost unless passed to setCache. The class needs a no-arg constructor, or
            // this throws UNKNOWN_ERROR.
            return cacheClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ClixUtilityException(UtilityErrorCode.UNKNOWN_ERROR.getCode(),
                    UtilityErrorCode.UNKNOWN_ERROR.getDescription(), e);
        }
    }
}
