/*
 * Unchecked exception that carries an error code string alongside its message.
 */
package capital.clix.exception;

public class ClixUtilityException extends RuntimeException {

	private final String errorCode;

	private final String message;

	private final Throwable throwable;

	/**
	 * Takes the message first and then the code, the reverse of the three-argument constructor;
	 * swapping them still compiles.
	 */
	public ClixUtilityException(final String message, final String errorCode) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;
		this.throwable = null;
	}

	public ClixUtilityException(final String errorCode, final String message, final Throwable throwable) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;
		// The cause is held only in this field and is not passed to super, so getCause() stays
		// null.
		this.throwable = throwable;
	}

	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public Throwable getThrowable() {
		return throwable;
	}

}
