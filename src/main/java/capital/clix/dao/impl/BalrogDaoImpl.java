/*
 * Loads the ConfigProperty entities whose enabled attribute is true, using a JPA criteria query
 * run on the Hibernate current session.
 */
package capital.clix.dao.impl;

import capital.clix.dao.IBalrogDao;
import capital.clix.entity.ConfigProperty;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("balrogDaoImpl")
public class BalrogDaoImpl implements IBalrogDao {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public List<ConfigProperty> getEnabledProperties() {
        CriteriaBuilder builder = sessionFactory.getCriteriaBuilder();
        CriteriaQuery<ConfigProperty> criteria = builder.createQuery(ConfigProperty.class);
        Root<ConfigProperty> root = criteria.from(ConfigProperty.class);
        criteria.select(root);
        // The string "enabled" must match the entity's attribute name, or root.get throws while
        // the query is built.
        criteria.where(builder.equal(root.get("enabled"), true));
        // getCurrentSession needs a session bound to the running transaction, such as the
        // read-only one opened by BalrogEntityAccessorImpl.
        return sessionFactory.getCurrentSession().createQuery(criteria).getResultList();
    }
}
