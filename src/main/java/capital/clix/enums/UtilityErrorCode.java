/*
 * Catalogue of utility failures, each pairing the code string put into ClixUtilityException with a
 * readable description and a status number.
 */
package capital.clix.enums;

public enum UtilityErrorCode {

	UNKNOWN_ERROR("UNKNOWN_ERROR", "Unknown error", 500),
	/**
	 * The code string reads XML_UNMARSHALLING_FAILED rather than the constant name, so anything
	 * matching on the code must use that text.
	 */
	JIBX_UNMARSHALLING_FAILED("XML_UNMARSHALLING_FAILED", "Unable to parse xml string", 500),
	PROTOSTUFF_SERIALIZATION_EXCEPTION("PROTOSTUFF_SERIALIZATION_FAILED", "Unable to serialize protostuff", 500),
	PROTOSTUFF_DESERIALIZATION_EXCEPTION("PROTOSTUFF_DESERIALIZATION_FAILED", "Unable to deserialize protostuff", 500),
	PROPERTY_VALUE_NOT_AVAILABLE("NO_PROP_VALUE_FOUND", "Property value not found", 500),
	PROPERTY_TYPE_MISMATCH("PROPERTY_TYPE_MISMATCH", "Type in request differs from type in Property enum", 500),
	/**
	 * Every constant carries status 500.
	 */
	AES_ENCRYPTION_ERROR("AES_ENCRYPTION_ERROR","Aes encryption failed",500);


	private String code;

	private String description;

	private int errorStatus;

	private UtilityErrorCode(String code, String description, int errorStatus) {
		this.code = code;
		this.description = description;
		this.errorStatus = errorStatus;
	}

	public String getCode() {
		return this.code;
	}

	public int getErrorStatus() {
		return errorStatus;
	}

	public String getDescription() {
		return description;
	}
}
