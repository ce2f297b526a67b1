/*
 * Returns lowercase hex SHA-256 or SHA-1 digests of a string through Commons Codec; main prints
 * the AES encryption of the SHA-1 hex of a fixed XML payload, which needs the AES key property to
 * be loadable.
 */
package capital.clix.encryption;

import org.apache.commons.codec.digest.DigestUtils;

public class ShaEncryptionUtils {

	public static String getSHA2EncodedText(String text) {
		return DigestUtils.sha256Hex(text);
	}

	public static String getSHA1EncodedText(String text) {
		return DigestUtils.sha1Hex(text);
	}

	public static void main(String[] args) {
		System.out.println(AesEncryptionUtil
				.encrypt(ShaEncryptionUtils.getSHA1EncodedText(new StringBuilder().append("<payload>")
						.append("<apiVersion>2.0</apiVersion>").append("<perfiosTransactionId>32NQ1543235314903</perfiosTransactionId>")
						.append("<reportType>xls</reportType>")
						.append("<txnId>590525841c8ee50f1bb854b47eb3e5dbb46da069</txnId>").append("<vendorId>clix</vendorId>")
						.append("</payload>").toString())));
	}
}
