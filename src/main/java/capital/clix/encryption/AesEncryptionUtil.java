/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, using a hex key read from
 * configuration on every call. encrypt draws a random 16-byte IV, puts it in front of the
 * ciphertext and hex-encodes both together; decrypt splits that layout back apart. Encryption
 * failures reach the caller as ClixUtilityException, while any decryption failure is logged and
 * yields null.
 */
package capital.clix.encryption;

import capital.clix.cache.ConfigUtil;
import capital.clix.enums.UtilProperty;
import capital.clix.enums.UtilityErrorCode;
import capital.clix.exception.ClixUtilityException;

import com.google.common.base.Charsets;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

public class AesEncryptionUtil {

	/**
	 * IV size in bytes, equal to the AES block size; it is also the offset where the ciphertext
	 * starts in the combined buffer.
	 */
	private static final int CBC_IV_LENGTH = 16;

	private static Environment environment;

	private static final Logger LOG = LoggerFactory.getLogger(AesEncryptionUtil.class);

	static {
		// Registers the Bouncy Castle provider once, when the class is first loaded.
		Security.addProvider(new BouncyCastleProvider());
	}

	private AesEncryptionUtil() {
		throw new IllegalStateException("Utility class");
	}

	public static String encrypt(String data) {
		try {
			// The configured key is hex, so 32 hex characters give a 16-byte AES-128 key and 64
			// give AES-256; any other decoded length makes cipher init throw InvalidKeyException,
			// which is wrapped here.
			byte[] key = DatatypeConverter.parseHexBinary(ConfigUtil.getPropertyValue(UtilProperty.AES_KEY, String.class));
			return aesEncrypt(key, data);
		} catch (NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException | InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException e) {
			LOG.error("Error while encrypting data : ", e);
			throw new ClixUtilityException(UtilityErrorCode.AES_ENCRYPTION_ERROR.getCode(), e.getMessage(), e);
		}
	}

	public static String decrypt(String data) {
		byte[] key = DatatypeConverter.parseHexBinary(ConfigUtil.getPropertyValue(UtilProperty.AES_KEY, String.class));
		// Unlike encrypt, no exception reaches the caller: a bad key, bad hex or altered input all
		// come back as null, so callers must check for it.
		return aesDecrypt(key, data);
	}

	private static String aesEncrypt(byte[] keyBytes, String data) throws NoSuchPaddingException,
			InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException, UnsupportedEncodingException {
		try {
			// A fresh IV per call means the same plaintext encrypts to different output each time.
			SecureRandom random = new SecureRandom();
			byte[] initVectorBytes = new byte[CBC_IV_LENGTH];
			random.nextBytes(initVectorBytes);
			final IvParameterSpec ivParam = new IvParameterSpec(initVectorBytes);
			final SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);
			final byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
			// Output is the IV then the ciphertext; e.g. 5 UTF-8 bytes pad to one 16-byte block,
			// giving 32 bytes and 64 hex characters, while 16 bytes pad to 32, giving 96 hex
			// characters.
			final byte[] iVAndEncryptedText = new byte[CBC_IV_LENGTH + encrypted.length];

			System.arraycopy(initVectorBytes, 0, iVAndEncryptedText, 0, CBC_IV_LENGTH);
			System.arraycopy(encrypted, 0, iVAndEncryptedText, CBC_IV_LENGTH, encrypted.length);
			return new String(Hex.encode(iVAndEncryptedText), Charsets.UTF_8);
		} catch (Exception ex) {
			LOG.error("Exception occured while encryption = {}", ex.fillInStackTrace());
			throw ex;
		}
	}

	private static String aesDecrypt(byte[] keyBytes, String data) {
		try {
			byte[] iVAndEncryptedText = Hex.decode(data);
			byte[] initVectorBytes = new byte[CBC_IV_LENGTH];

			// Input that decodes to fewer than 16 bytes makes this copy throw, which the catch
			// turns into null.
			System.arraycopy(iVAndEncryptedText, 0, initVectorBytes, 0, CBC_IV_LENGTH);
			byte[] encrypted = new byte[iVAndEncryptedText.length - CBC_IV_LENGTH];

			System.arraycopy(iVAndEncryptedText, CBC_IV_LENGTH, encrypted, 0, encrypted.length);

			final IvParameterSpec ivParam = new IvParameterSpec(initVectorBytes);
			final SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
			byte[] original = cipher.doFinal(encrypted);
			return new String(original, Charsets.UTF_8);
		} catch (Exception ex) {
			LOG.error("Exception occurred while decryption = " + ex.fillInStackTrace());
			LOG.info("Encrypted data is not correct");
			return null;
		}
	}


}
