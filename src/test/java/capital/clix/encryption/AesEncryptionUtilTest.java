/*
 * Checks that AesEncryptionUtil takes its key from the AES_KEY entry of the cached
 * ConfigPropertyCache, and what it does with repeated and non-ciphertext input.
 */
package capital.clix.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import capital.clix.bean.ConfigPropertyCache;
import capital.clix.cache.CacheManager;
import capital.clix.enums.UtilProperty;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AesEncryptionUtilTest {

    /**
     * Replacing the cache in the singleton CacheManager is what switches the key the next call
     * uses.
     */
    private static void cacheKey(String hexKey) {
        ConfigPropertyCache cache = new ConfigPropertyCache();
        cache.addConfigPropertyData(Map.of(UtilProperty.AES_KEY.getName(), hexKey));
        CacheManager.getInstance().setCache(cache);
    }

    @Test
    void roundTripsWithTheCachedKey() {
        cacheKey("000102030405060708090a0b0c0d0e0f");
        String encrypted = AesEncryptionUtil.encrypt("secret text");
        // Encrypting the same text twice must give two different results.
        assertNotEquals(encrypted, AesEncryptionUtil.encrypt("secret text"));
        assertEquals("secret text", AesEncryptionUtil.decrypt(encrypted));

        cacheKey("0f0e0d0c0b0a09080706050403020100");
        // Once the cached key changes, the earlier ciphertext must no longer decrypt to the
        // original text.
        assertNotEquals("secret text", AesEncryptionUtil.decrypt(encrypted));
    }

    @Test
    void decryptingWhatIsNoCiphertextGivesNull() {
        // Input that is no ciphertext yields null rather than an exception.
        assertNull(AesEncryptionUtil.decrypt("not a ciphertext"));
    }
}
