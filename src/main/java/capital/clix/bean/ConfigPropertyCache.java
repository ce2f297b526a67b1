package capital.clix.bean;

import capital.clix.annotation.Cache;

import java.util.HashMap;
import java.util.Map;

@Cache(name = "configPropertyCache")
public class ConfigPropertyCache {

    /**
     * Keys are property names; a later addConfigPropertyData call overwrites an earlier value for
     * the same key.
     */
    private Map<String, String> configPropertyMap = new HashMap<>();

    /**
     * Adds the input data to map, and if map already contains the key, the value is replaced.
     * @param inputMap
     */
    public void addConfigPropertyData(Map<String, String> inputMap){
        configPropertyMap.putAll(inputMap);
    }

    public String getPropertyValue(String key){
        // Returns null for an absent key, which ConfigUtil takes as the cue to try the property's
        // default.
        return configPropertyMap.get(key);
    }
}
