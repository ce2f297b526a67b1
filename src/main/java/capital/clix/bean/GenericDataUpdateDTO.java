package capital.clix.bean;

import java.util.Map;

/**
 * Describes one bulk update: every entityClass row whose uniqueCodeKey field equals
 * uniqueCodeValue gets the fields in dataToUpdate.
 */
public class GenericDataUpdateDTO {

    /**
     * Entity class whose data is to be updated.
     */
    private Class entityClass;

    /**
     * Key-Value map which needs update
     */
    private Map<String,Object> dataToUpdate;

    /**
     * Key-name on which filter is to be applied
     */
    private String uniqueCodeKey;

    /**
     * Unique identifier corresponding to {@link #uniqueCodeKey}, will find the matching entity, and to be updated.
     */
    private String uniqueCodeValue;

    /**
     * Keys of dataToUpdate become both HQL field names and parameter names, so they must be entity
     * field names and the map must not be empty. The map is stored as given.
     */
    public GenericDataUpdateDTO(Class entityClass, Map<String, Object> dataToUpdate, String uniqueCodeKey, String uniqueCodeValue) {
        this.entityClass = entityClass;
        this.dataToUpdate = dataToUpdate;
        this.uniqueCodeKey = uniqueCodeKey;
        this.uniqueCodeValue = uniqueCodeValue;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    public Map<String, Object> getDataToUpdate() {
        return dataToUpdate;
    }

    public void setDataToUpdate(Map<String, Object> dataToUpdate) {
        this.dataToUpdate = dataToUpdate;
    }

    public String getUniqueCodeKey() {
        return uniqueCodeKey;
    }

    public void setUniqueCodeKey(String uniqueCodeKey) {
        this.uniqueCodeKey = uniqueCodeKey;
    }

    public String getUniqueCodeValue() {
        return uniqueCodeValue;
    }

    public void setUniqueCodeValue(String uniqueCodeValue) {
        this.uniqueCodeValue = uniqueCodeValue;
    }
}
