package capital.clix.das;

import capital.clix.entity.ConfigProperty;

import java.util.List;

/**
 * Service-level access to config properties; only enabled ones are returned.
 */
public interface IBalrogEntityAccessor {

    /**
     * Gets the list of enabled config properties.
     */
    List<ConfigProperty> getEnabledProperties();

}
