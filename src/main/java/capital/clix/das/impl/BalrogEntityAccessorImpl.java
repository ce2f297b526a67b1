/*
 * Runs the enabled-property lookup inside a read-only Spring transaction. This gives BalrogDaoImpl
 * the current session it needs and marks the work as not writing.
 */
package capital.clix.das.impl;

import capital.clix.dao.IBalrogDao;
import capital.clix.das.IBalrogEntityAccessor;
import capital.clix.entity.ConfigProperty;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("balrogDasImpl")
public class BalrogEntityAccessorImpl implements IBalrogEntityAccessor {

    private final IBalrogDao balrogDao;

    @Autowired
    public BalrogEntityAccessorImpl(IBalrogDao balrogDao) {
        this.balrogDao = balrogDao;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ConfigProperty> getEnabledProperties() {
        // The list is returned as the DAO produced it, with no filtering or caching here.
        return balrogDao.getEnabledProperties();
    }
}
