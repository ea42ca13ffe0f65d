/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64. Both directions build a new Cipher from the key string, so decryption
 * needs the same key text that was used to encrypt.
 */
package com.selbelor.base.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（ECB/PKCS5Padding），密文为 Base64 文本；密钥取前 8 个字节
 */
public final class DESUtils {

	private static final String ALGORITHM = "DES";

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private DESUtils() {
	}

	public static String encrypt(String data, String key) throws Exception {
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
		// The padded ciphertext is a multiple of 8 bytes. For example, a 5-byte input gives 8
		// bytes, which Base64 turns into 12 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String data, String key) throws Exception {
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	/**
	 * DESKeySpec uses the first 8 bytes of the UTF-8 key and throws InvalidKeyException when there
	 * are fewer than 8. Each call gets its own Cipher, so no Cipher state is shared between calls.
	 */
	private static Cipher cipher(int mode, String key) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec));
		return cipher;
	}
}
