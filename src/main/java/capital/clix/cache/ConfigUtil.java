package capital.clix.cache;

import capital.clix.bean.ConfigPropertyCache;
import capital.clix.enums.UtilityErrorCode;
import capital.clix.exception.ClixUtilityException;

import io.micrometer.core.lang.NonNull;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Util class to fetch values of config properties.
 * Priority of fetching data is the cache first and then the property's default value in case key is not found and environment is non-prod.
 * Fails in case property key is missing from the cache and environment is prod.
 */
@Component
public final class ConfigUtil implements EnvironmentAware {

    /**
     * Set only when the prod profile is active; null otherwise, which counts as non-prod.
     */
    private static String PROFILE;

    private ConfigUtil() {
    }

    /**
     * Gets property value based on the specified key.
     * The value is looked into the cache first, then the property's default value; in case of missing value an exception is thrown.
     * For the 'prod' profile the default value is not used.
     *
     * @param prop reference for the config property
     * @param type the type of property
     * @return T the type casted value of property
     */
    public static <T> T getPropertyValue(IBaseProperty prop, Class<T> type) {
        ConfigPropertyCache cache = CacheManager.getInstance().getCache(ConfigPropertyCache.class);
        String value = cache.getPropertyValue(prop.getName());
        // In prod a key missing from the cache skips the default and ends in the empty-value
        // exception below.
        if (value == null && !"prod".equals(PROFILE)) {
            value = prop.getValue();
        }
        // Runs before the empty check, so a type mismatch is reported even when the value is also
        // missing.
        if (!type.isAssignableFrom(prop.getType())) {
            throw new ClixUtilityException(UtilityErrorCode.PROPERTY_TYPE_MISMATCH.getCode(),
                    "For key : " + prop.getName() + " request type : " + type + " should actually be : " + prop.getType(), null);
        }
        if (StringUtils.isEmpty(value)) {
            throw new ClixUtilityException(UtilityErrorCode.PROPERTY_VALUE_NOT_AVAILABLE.getCode(),
                    UtilityErrorCode.PROPERTY_VALUE_NOT_AVAILABLE.getDescription() + " .Key = " + prop.getName(), null);
        }
        // Split on commas without trimming: "a, b" gives "a" and " b".
        if (Collection.class.isAssignableFrom(type)) {
            return type.cast(Arrays.asList(value.split(",")));
        } else if (Number.class.isAssignableFrom(type)) {
            // Parsed as Double first, so "5.9" yields 5 for both Long and Integer, truncated.
            if (Long.class.isAssignableFrom(type)) {
                return type.cast(Double.valueOf(value).longValue());
            } else if (Integer.class.isAssignableFrom(type)) {
                return type.cast(Double.valueOf(value).intValue());
            }
            return type.cast(Double.valueOf(value));
        } else if (Boolean.class.isAssignableFrom(type)) {
            // Any text other than "true", ignoring case, yields false.
            return type.cast(Boolean.valueOf(value));
        } else {
            return type.cast(value);
        }
    }

    @Override
    public void setEnvironment(@NonNull Environment environment) {
        // Only prod is recorded; any other profile leaves PROFILE unchanged.
        if (environment.acceptsProfiles("prod")) {
            PROFILE = "prod";
        }
    }
}
