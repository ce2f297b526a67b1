/*
 * Performs writes through the Hibernate current session: a bulk HQL update built from a field map
 * and filtered by one key, plus update, delete and save of single entities. Callers need an open
 * transaction, which GenericAccessorImpl's methods provide.
 */
package capital.clix.dao.impl;

import capital.clix.dao.IGenericDao;
import capital.clix.entity.BaseEntity;

import java.util.Map;

import javax.persistence.Query;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("genericDaoImpl")
public class GenericDaoImpl implements IGenericDao {

    private final SessionFactory sessionFactory;

    @Autowired
    public GenericDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * update the given fields of the entities whose uniqueKey matches uniqueCode
     */
    @Override
    public void updateEntity(Class entityClass, Map<String, Object> dataToUpdate, String uniqueKey, String uniqueCode) {
        StringBuilder sb = new StringBuilder("update " + entityClass.getSimpleName() + " set ");
        // Each map key is used both as the property name and as the named parameter, so keys must
        // be valid entity property names.
        dataToUpdate.forEach((key, value) -> sb.append(" ").append(key).append(" = :").append(key).append(","));
        // Drops the trailing comma. For example, {status, amount} with key code on Loan gives
        // "update Loan set  status = :status, amount = :amount where code = :uniqueCode".
        sb.setLength(sb.length() - 1);
        sb.append(" where ").append(uniqueKey).append(" = :uniqueCode");
        Query q = sessionFactory.getCurrentSession().createQuery(sb.toString());
        // Parameters are bound by name, so the map's iteration order does not matter here.
        dataToUpdate.forEach(q::setParameter);
        // A dataToUpdate key named uniqueCode would share this parameter name.
        q.setParameter("uniqueCode", uniqueCode);
        // A bulk update skips the session cache, so entities already loaded in the session keep
        // their old values.
        q.executeUpdate();
    }

    /**
     * updating entity
     */
    @Override
    public void update(BaseEntity entity) {
        sessionFactory.getCurrentSession().update(entity);
    }

    /**
     * removing entity from table
     */
    @Override
    public void removeEntity(BaseEntity entity) {
        sessionFactory.getCurrentSession().delete(entity);
    }

    /**
     * saving entity
     */
    @Override
    public BaseEntity save(BaseEntity entity) {
        // The cast assumes the entity's generated identifier is an Integer; any other id type
        // throws ClassCastException.
        Integer id = (Integer) sessionFactory.getCurrentSession().save(entity);
        entity.setId(id);
        return entity;
    }
}
