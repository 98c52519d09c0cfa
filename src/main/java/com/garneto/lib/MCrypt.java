package com.garneto.lib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of the text that is sent to the push server. The text is padded with spaces
 * to a whole number of 16-byte blocks.
 */
public class MCrypt {

	private String iv = "gzPushIv8k3m2q7w";
	private String SecretKey = "gzTewiNid2y0k4c7";
	private IvParameterSpec ivspec;
	private SecretKeySpec keyspec;
	private Cipher cipher;

	public MCrypt() {
		ivspec = new IvParameterSpec(iv.getBytes());
		keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
		try {
			// No padding is added by the cipher, so the input must fill whole 16-byte blocks.
			// padBytes makes sure it does.
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(String text) throws Exception {
		if (text == null || text.length() == 0)
			throw new Exception("Empty string");

		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		// Padding counts UTF-8 bytes, not characters, so multi-byte text is measured in bytes.
		return cipher.doFinal(padBytes(text.getBytes("UTF-8")));
	}

	public static String bytesToHex(byte[] data) {
		if (data == null)
			return null;

		StringBuilder str = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// High half first, two lowercase digits per byte: 0xAF gives "af". The mask drops the
			// sign bits of negative bytes.
			str.append(Character.forDigit((data[i] >> 4) & 0x0f, 16));
			str.append(Character.forDigit(data[i] & 0x0f, 16));
		}
		return str.toString();
	}

	// fills the last block with spaces; text that already fills whole blocks is left as it is
	private static byte[] padBytes(byte[] source) {
		int size = 16;
		// 20 bytes give (16 - 4) % 16 = 12 spaces, for 32 in all. 32 bytes give 0.
		int padLength = (size - source.length % size) % size;
		byte[] padded = new byte[source.length + padLength];
		System.arraycopy(source, 0, padded, 0, source.length);
		for (int i = source.length; i < padded.length; i++) {
			padded[i] = ' ';
		}
		return padded;
	}
}
