/*
 * Contract for loading cached configuration, optionally also pulling properties from a vault.
 */
package capital.clix.startup;

import java.io.IOException;
import java.util.Map;

public interface ILoadProperties {

	public void loadAllCache(final boolean withVault) throws IOException;
	
	void getVaultProperties(Map<String, String> propertyMap);
}
