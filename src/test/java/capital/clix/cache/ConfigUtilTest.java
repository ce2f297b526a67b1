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

    enum TestProperty implements IBaseProperty {
        CACHED("cached", "default", String.class),
        DEFAULTED("defaulted", "default", String.class),
        NO_VALUE("noValue", null, String.class),
        LIST("list", "a,b,c", List.class),
        LONG("long", "12", Long.class),
        INTEGER("integer", "7.0", Integer.class),
        DOUBLE("double", "2.5", Double.class),
        BOOLEAN("boolean", "true", Boolean.class);

        private final String name;
        private final String value;
        private final Class type;

        TestProperty(String name, String value, Class type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    @BeforeEach
    void cacheOneValue() {
        ConfigPropertyCache cache = new ConfigPropertyCache();
        cache.addConfigPropertyData(Map.of("cached", "from cache"));
        CacheManager.getInstance().setCache(cache);
    }

    @Test
    void cacheWinsOverDefaultWhichServesMissingKeys() {
        assertEquals("from cache", ConfigUtil.getPropertyValue(TestProperty.CACHED, String.class));
        assertEquals("default", ConfigUtil.getPropertyValue(TestProperty.DEFAULTED, String.class));
    }

    @Test
    void failsOnTypeMismatchAndOnMissingValue() {
        ClixUtilityException mismatch = assertThrows(ClixUtilityException.class,
                () -> ConfigUtil.getPropertyValue(TestProperty.LONG, Integer.class));
        assertEquals("PROPERTY_TYPE_MISMATCH", mismatch.getErrorCode());
        ClixUtilityException missing = assertThrows(ClixUtilityException.class,
                () -> ConfigUtil.getPropertyValue(TestProperty.NO_VALUE, String.class));
        assertEquals("NO_PROP_VALUE_FOUND", missing.getErrorCode());
    }

    @Test
    void convertsToTheRequestedType() {
        assertEquals(Arrays.asList("a", "b", "c"), ConfigUtil.getPropertyValue(TestProperty.LIST, List.class));
        assertEquals(12L, ConfigUtil.getPropertyValue(TestProperty.LONG, Long.class));
        assertEquals(7, ConfigUtil.getPropertyValue(TestProperty.INTEGER, Integer.class));
        assertEquals(2.5, ConfigUtil.getPropertyValue(TestProperty.DOUBLE, Double.class));
        assertEquals(true, ConfigUtil.getPropertyValue(TestProperty.BOOLEAN, Boolean.class));
    }
}
