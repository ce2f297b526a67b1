/*
 * Builds the configuration property cache from optional vault values first and enabled database
 * properties second, then installs it in the CacheManager singleton. Subclasses supply
 * getVaultProperties and loadAllCache.
 */
package capital.clix.startup.impl;

import capital.clix.bean.ConfigPropertyCache;
import capital.clix.cache.CacheManager;
import capital.clix.das.IBalrogEntityAccessor;
import capital.clix.entity.ConfigProperty;
import capital.clix.startup.ILoadProperties;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class UtilStaticBoot implements ILoadProperties {

	@Autowired
	private IBalrogEntityAccessor iBalrogEntityAccessor;

	private static final Logger LOG = LoggerFactory.getLogger(UtilStaticBoot.class);

	public void loadParentProperties(final boolean withVault) {

		loadConfigPropertiesCache(withVault);
	}

	private void loadConfigPropertiesCache(final boolean withVault) {
		LOG.info("loading ConfigPropertiesCache...");
		Map<String, String> propCache = new HashMap<>(0);
		ConfigPropertyCache cache = new ConfigPropertyCache();
		if (withVault) {
			getVaultProperties(propCache);
		}
		// Database values are put after vault ones, so a shared name takes the database value,
		// e.g. vault a=1 and database a=2 leave a=2; among database rows sharing a name, set
		// iteration order decides.
		Set<ConfigProperty> configPropertyList = new HashSet<>(iBalrogEntityAccessor.getEnabledProperties());
		configPropertyList.forEach(configProperty -> {
			propCache.put(configProperty.getName(), configProperty.getValue());
		});
		cache.addConfigPropertyData(propCache);
		// Replaces the cache as a whole, only after the map is fully built.
		CacheManager.getInstance().setCache(cache);
		LOG.info("loaded ConfigPropertiesCache...");
	}
}
