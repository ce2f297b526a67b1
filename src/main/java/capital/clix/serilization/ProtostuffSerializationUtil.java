/*
 * Converts objects to and from protostuff bytes using schemas that RuntimeSchema derives from each
 * class's fields. doSerialize writes through a scratch buffer, while doDeserialize builds an empty
 * instance and merges the bytes into it, so the class passed to both must match.
 */
package capital.clix.serilization;

import capital.clix.enums.UtilityErrorCode;
import capital.clix.exception.ClixUtilityException;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtostuffIOUtil;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.runtime.RuntimeSchema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtostuffSerializationUtil {

    private ProtostuffSerializationUtil() {
        throw new IllegalStateException("Utility class");
    }

    private static final Logger LOG = LoggerFactory.getLogger(ProtostuffSerializationUtil.class);

    public static byte[] doSerialize(final Class<?> classType, final Object obj) {

        // A new 2048-byte buffer per call, cleared in finally whether or not writing fails; errors
        // from writing pass to the caller unwrapped.
        final LinkedBuffer buffer = LinkedBuffer.allocate(2048);
        final byte[] data;
        try {
            // The cast lets obj be written with the schema of classType, so obj should be of that
            // class.
            final Schema<Object> schema = (Schema<Object>) RuntimeSchema.getSchema(classType);
            data = ProtostuffIOUtil.toByteArray(obj, schema, buffer);
        } finally {
            buffer.clear();
        }
        return data;
    }

    public static <T> T doDeserialize(final byte[] data, final Class<T> classType) {

        final Schema<T> schema = RuntimeSchema.getSchema(classType);

        final T object;
        try {
            // Needs an accessible zero-argument constructor; fields absent from data keep the
            // values that constructor sets.
            object = classType.newInstance();
        } catch (InstantiationException e) {
            LOG.error("Unable to initialise request/response class : {}. May be zero argument constructor is missing.",
                classType);
            LOG.error("Stack trace", e);
            throw new ClixUtilityException(UtilityErrorCode.PROTOSTUFF_DESERIALIZATION_EXCEPTION.getCode(),
                UtilityErrorCode.PROTOSTUFF_DESERIALIZATION_EXCEPTION.getDescription(), e);
        } catch (IllegalAccessException e) {
            LOG.error("Error deserializing protostuff for data.", e);
            throw new ClixUtilityException(UtilityErrorCode.PROTOSTUFF_DESERIALIZATION_EXCEPTION.getCode(),
                UtilityErrorCode.PROTOSTUFF_DESERIALIZATION_EXCEPTION.getDescription(), e);
        }
        ProtostuffIOUtil.mergeFrom(data, object, schema);
        return object;
    }
}
