package capital.clix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so the name can be read by reflection; only types can carry it.
 */
@Target({ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
/**
 * Annotation to declare a class a cacheable class. The class specifies a name,
 * which will be used as the cache key.
 */
public @interface Cache {

    /**
     * Unique logical name of this cache.
     */
    String name();

}
