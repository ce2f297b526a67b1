/*
 * Delegates each write to IGenericDao inside a Spring transaction, opening the current session the
 * DAO requires. For DTO-based updates, it unpacks the DTO's fields into the DAO's positional
 * arguments.
 */
package capital.clix.das.impl;

import capital.clix.bean.GenericDataUpdateDTO;
import capital.clix.dao.IGenericDao;
import capital.clix.das.IGenericAccessor;
import capital.clix.entity.BaseEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("genericAccessorImpl")
public class GenericAccessorImpl implements IGenericAccessor {

    @Autowired
    private IGenericDao genericDao;

    @Override
    @Transactional
    public void updateEntity(GenericDataUpdateDTO entity) {
        // The order is key name, then key value, matching the DAO's uniqueKey and uniqueCode
        // parameters.
        genericDao.updateEntity(entity.getEntityClass(), entity.getDataToUpdate(), entity.getUniqueCodeKey(), entity.getUniqueCodeValue());
    }

    @Override
    @Transactional
    public void updateMultiple(List<GenericDataUpdateDTO> entities) {
        // this::updateEntity is a self-call that skips the Spring proxy, so every update runs in
        // this one outer transaction. A runtime failure on any DTO rolls back the whole batch.
        entities.forEach(this::updateEntity);
    }

    @Override
    @Transactional
    public void update(BaseEntity entity) {
        genericDao.update(entity);
    }

    @Override
    @Transactional
    public void removeEntity(BaseEntity entity) {
        genericDao.removeEntity(entity);
    }

    @Override
    @Transactional
    public BaseEntity save(BaseEntity entity) {
        return genericDao.save(entity);
    }

}
