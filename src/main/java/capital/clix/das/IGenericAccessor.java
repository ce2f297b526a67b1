package capital.clix.das;

import capital.clix.bean.GenericDataUpdateDTO;
import capital.clix.entity.BaseEntity;

import java.util.List;

/**
 * Transactional entry points over IGenericDao. In the shown implementation, updateMultiple applies
 * the DTOs in list order inside one transaction.
 */
public interface IGenericAccessor {
    /**
     * Updates value of DTO on the basis of DTO.uniqueCode
     */
    void updateEntity(GenericDataUpdateDTO entity);

    /**
     * Updating multiple value of DTO on the basis of DTO.uniqueCode
     */
    void updateMultiple(List<GenericDataUpdateDTO> entities);

    /**
     * Updating entity
     */
    void update(BaseEntity entity);

    /**
     * removing entity from table
     */
    void removeEntity(BaseEntity entity);

    /**
     * saving entity using generic method
     */
    BaseEntity save(BaseEntity entity);

}
