package capital.clix.dao;

import capital.clix.entity.BaseEntity;

import java.util.Map;

/**
 * Generic writes over any mapped entity; the shown implementation needs an open current Hibernate
 * session.
 */
public interface IGenericDao {
    /**
     * Updates the given fields of the entities whose uniqueKey matches uniqueCode
     */
    void updateEntity(Class entityClass, Map<String, Object> dataToUpdate, String uniqueKey, String uniqueCode);

    /**
     * Updates entity
     */
    void update(BaseEntity entity);

    /**
     * Removes entity from table
     */
    void removeEntity(BaseEntity entity);

    /**
     * Saves entity
     */
    BaseEntity save(BaseEntity entity);
}
