package capital.clix.enums;

import capital.clix.cache.IBaseProperty;

/**
 * Config properties of the utility library, with their defaults outside the 'prod' profile.
 */
public enum UtilProperty implements IBaseProperty {

	AES_KEY("AES_KEY", "803221913eec4b9c335e3f55b333ef1db91033b840b83e0ea32a533bbc2e0c65", String.class);

	private String name;

	private String value;

	private Class type;

	private UtilProperty(String name, String value, Class type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public Class getType() {
		return type;
	}
}
