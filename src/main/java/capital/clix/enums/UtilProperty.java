package capital.clix.enums;

import capital.clix.cache.IBaseProperty;

/**
 * Config properties of the utility library, with their defaults outside the 'prod' profile.
 */
public enum UtilProperty implements IBaseProperty {

	/** Its default is the system property clix.aes.key, a setting of the runtime and not part of the code. */
	AES_KEY("AES_KEY", System.getProperty("clix.aes.key"), String.class);

	private String name;

	private String value;

	private Class type;

	/**
	 * The value is read once, when the enum is first used. Setting clix.aes.key after that has no
	 * effect, and the value is null when the property is unset.
	 */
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
