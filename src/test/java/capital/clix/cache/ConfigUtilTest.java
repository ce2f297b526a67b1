/*
 * Checks how ConfigUtil.getPropertyValue resolves a property. A value cached under the property's
 * name comes first, and the property's own value serves names the cache lacks. The found string is
 * converted to the requested class. Asking for a class other than the declared type, or a value
 * with no default, ends in a ClixUtilityException with its own error code.
 */
package capital.clix.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import capital.clix.bean.ConfigPropertyCache;
import capital.clix.exception.ClixUtilityException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigUtilTest {

    /**
     * The record's component names make its accessors getName, getValue and getType, which are
     * exactly the IBaseProperty methods, so the body stays empty.
     */
    record TestProperty(String getName, String getValue, Class getType) implements IBaseProperty {
    }

    private static final TestProperty CACHED = new TestProperty("cached", "default", String.class);
    private static final TestProperty DEFAULTED = new TestProperty("defaulted", "default", String.class);
    private static final TestProperty NO_VALUE = new TestProperty("noValue", null, String.class);
    private static final TestProperty LIST = new TestProperty("list", "a,b,c", List.class);
    private static final TestProperty LONG = new TestProperty("long", "12", Long.class);
    /**
     * The test expects this text with a decimal point to come back as the Integer 7.
     */
    private static final TestProperty INTEGER = new TestProperty("integer", "7.0", Integer.class);
    private static final TestProperty DOUBLE = new TestProperty("double", "2.5", Double.class);
    private static final TestProperty BOOLEAN = new TestProperty("boolean", "true", Boolean.class);

    @BeforeEach
    void cacheOneValue() {
        // CacheManager is one instance for the JVM, so each test replaces its cache with one that
        // holds only the name cached; defaulted is absent from it and falls back to its own value.
        ConfigPropertyCache cache = new ConfigPropertyCache();
        cache.addConfigPropertyData(Map.of("cached", "from cache"));
        CacheManager.getInstance().setCache(cache);
    }

    @Test
    void cacheWinsOverDefaultWhichServesMissingKeys() {
        assertEquals("from cache", ConfigUtil.getPropertyValue(CACHED, String.class));
        assertEquals("default", ConfigUtil.getPropertyValue(DEFAULTED, String.class));
    }

    @Test
    void failsOnTypeMismatchAndOnMissingValue() {
        // LONG declares Long.class, so asking for Integer is a mismatch even though 12 would fit
        // in an Integer.
        ClixUtilityException mismatch = assertThrows(ClixUtilityException.class,
                () -> ConfigUtil.getPropertyValue(LONG, Integer.class));
        assertEquals("PROPERTY_TYPE_MISMATCH", mismatch.getErrorCode());
        ClixUtilityException missing = assertThrows(ClixUtilityException.class,
                () -> ConfigUtil.getPropertyValue(NO_VALUE, String.class));
        assertEquals("NO_PROP_VALUE_FOUND", missing.getErrorCode());
    }

    @Test
    void convertsToTheRequestedType() {
        assertEquals(Arrays.asList("a", "b", "c"), ConfigUtil.getPropertyValue(LIST, List.class));
        assertEquals(12L, ConfigUtil.getPropertyValue(LONG, Long.class));
        assertEquals(7, ConfigUtil.getPropertyValue(INTEGER, Integer.class));
        assertEquals(2.5, ConfigUtil.getPropertyValue(DOUBLE, Double.class));
        assertEquals(true, ConfigUtil.getPropertyValue(BOOLEAN, Boolean.class));
    }
}
