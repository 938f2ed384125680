package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's 3DES hex encoding (controller/utils/crypto/DesCipher) with its 24-character keys (the
 * app's default key and each user's key): text right-padded with spaces to 8 characters, its bytes
 * zero-padded to 8, ECB without padding, lowercase hex.
 */
final class Des {
	private Des() {}

	static String encrypt(String text, String key) {
		if (text == null || text.isEmpty()) return "";
		int mod = text.length() % 8;
		if (mod != 0) text += "        ".substring(0, 8 - mod);
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[(plain.length + 7) / 8 * 8];
		System.arraycopy(plain, 0, data, 0, plain.length);
		byte[] out = crypt(Cipher.ENCRYPT_MODE, data, key);
		StringBuilder hex = new StringBuilder();
		for (byte b : out) hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	/** The plain text, or null when the hex is not a valid cipher text for this key. */
	static String decrypt(String hex, String key) {
		if (hex == null) return null;
		hex = hex.trim();
		if (hex.isEmpty()) return "";
		if (hex.length() % 16 != 0 || !hex.matches("[0-9a-fA-F]+")) return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < hex.length(); i += 2) bytes.write(Integer.parseInt(hex.substring(i, i + 2), 16));
		byte[] plain = crypt(Cipher.DECRYPT_MODE, bytes.toByteArray(), key);
		if (plain == null) return null;
		int len = plain.length;
		while (len > 0 && plain[len - 1] == 0) len--;
		return new String(plain, 0, len, StandardCharsets.UTF_8).trim();
	}

	private static byte[] crypt(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
