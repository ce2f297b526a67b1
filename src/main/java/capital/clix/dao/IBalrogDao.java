package capital.clix.dao;

import capital.clix.entity.ConfigProperty;

import java.util.List;

/**
 * Read access to config properties, limited to enabled rows.
 */
public interface IBalrogDao {

    /**
     * Gets the list of enabled config properties.
     */
    List<ConfigProperty> getEnabledProperties();

}
