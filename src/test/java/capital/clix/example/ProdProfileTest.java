package capital.clix.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import capital.clix.cache.ConfigUtil;
import capital.clix.enums.UtilProperty;
import capital.clix.exception.ClixUtilityException;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The "prod" profile stays set in ConfigUtil for the rest of the JVM: surefire runs each test class in a JVM of its own.
 */
class ProdProfileTest {

    @Test
    void prodProfileTurnsOffTheDefaults() {
        // Before "prod" is active the enum default is served. That needs clix.aes.key set, and no
        // AES_KEY cached in this JVM.
        assertEquals(UtilProperty.AES_KEY.getValue(), ConfigUtil.getPropertyValue(UtilProperty.AES_KEY, String.class));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The profile must be set before refresh, because the defaults are turned off while
            // the context starts.
            context.getEnvironment().setActiveProfiles("prod");
            context.register(UtilityExample.class);
            context.refresh();
            ClixUtilityException e = assertThrows(ClixUtilityException.class,
                    () -> ConfigUtil.getPropertyValue(UtilProperty.AES_KEY, String.class));
            // With "prod" active the default no longer counts, and no AES_KEY value is cached
            // here.
            assertEquals("NO_PROP_VALUE_FOUND", e.getErrorCode());
        }
    }
}
