/*
 * Checks that ProtostuffSerializationUtil turns an object of a given class into bytes and back,
 * and that a failed deserialization surfaces as a ClixUtilityException.
 */
package capital.clix.serilization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import capital.clix.exception.ClixUtilityException;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProtostuffSerializationUtilTest {

    /**
     * Three kinds of field, a string, a primitive long and a list, are each compared after the
     * round trip.
     */
    static class Payload {
        String text;
        long number;
        List<String> items;
    }

    /**
     * Its only constructor takes an argument and its field is final. The test expects serializing
     * to work and deserializing to fail with PROTOSTUFF_DESERIALIZATION_FAILED.
     */
    static class NoDefaultConstructor {
        final String text;

        NoDefaultConstructor(String text) {
            this.text = text;
        }
    }

    @Test
    void roundTripsAnObject() {
        Payload payload = new Payload();
        payload.text = "hello";
        payload.number = 42L;
        payload.items = Arrays.asList("a", "b");
        // The class goes with both calls, and the result must match the original field by field.
        Payload copy = ProtostuffSerializationUtil.doDeserialize(
                ProtostuffSerializationUtil.doSerialize(Payload.class, payload), Payload.class);
        assertEquals("hello", copy.text);
        assertEquals(42L, copy.number);
        assertEquals(payload.items, copy.items);
    }

    @Test
    void classWithoutNoArgConstructorFailsToDeserialize() {
        byte[] data = ProtostuffSerializationUtil.doSerialize(NoDefaultConstructor.class, new NoDefaultConstructor("x"));
        ClixUtilityException e = assertThrows(ClixUtilityException.class,
                () -> ProtostuffSerializationUtil.doDeserialize(data, NoDefaultConstructor.class));
        assertEquals("PROTOSTUFF_DESERIALIZATION_FAILED", e.getErrorCode());
    }
}
