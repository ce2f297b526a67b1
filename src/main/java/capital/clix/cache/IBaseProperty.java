package capital.clix.cache;

/**
 * Base interface for config properties.
 */
public interface IBaseProperty {

    /**
     * Returns the name of the property key.
     */
    String getName();

    /**
     * Returns the default value of the property if missing from cache.
     */
    String getValue();

    /**
     * Returns the data type of the property.
     */
    Class getType();

}
