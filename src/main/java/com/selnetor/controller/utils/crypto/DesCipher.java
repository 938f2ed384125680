/*
 * Provides DES and triple-DES encryption with hex string helpers. encryptToHex pads the text,
 * encrypt zero-pads the bytes to whole 8-byte blocks and runs desCrypt in ECB mode without
 * padding, and toHex renders the result; decryptHex reverses this through fromHex, decryptBytes
 * and a trim. desCrypt is the shared core, picking algorithm, mode and padding from its arguments
 * and returning null on any failure.
 */
package com.selnetor.controller.utils.crypto;

import java.security.spec.KeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static List<String> keys = null;

    public static byte[] desCrypt(byte[] key, byte[] data, boolean enc, int ecb_cbc, byte[] inits_value, int compltfill) {
        try {
            SecretKey deskey = null;
            // 如果密钥长度大于8，则使用3DES密码发生器，否则使用DES密码发生器
            String codetypetag = "DES";
            KeySpec spec;
            // A 16-byte key is extended to 24 by repeating its first 8 bytes at the end, so bytes
            // 0-7, 8-15 and 0-7 again form the three subkeys.
            if (key.length > 8) {
                if (key.length == 16) {
                    // 如果传入的密码仅为16字节长
                    byte[] keybts = new byte[24];
                    System.arraycopy(key, 0, keybts, 0, 16);
                    System.arraycopy(key, 0, keybts, 16, 8);
                    key = keybts;
                }
                spec = new DESedeKeySpec(key);
                codetypetag = "DESEDE";
            } else {
                spec = new DESKeySpec(key);
            }
            deskey = SecretKeyFactory.getInstance(codetypetag).generateSecret(spec);
            int codetypeint = Cipher.DECRYPT_MODE;
            if (enc)
                codetypeint = Cipher.ENCRYPT_MODE;
            Cipher cipher = null;
            // ecb_cbc of 1 selects CBC with inits_value as IV, any other value selects ECB and the
            // IV is ignored; compltfill of 1 selects PKCS5 padding, otherwise data must already be
            // a multiple of 8 bytes.
            if (ecb_cbc == 1) {
                if (compltfill == 1)
                    cipher = Cipher.getInstance(codetypetag + "/CBC/PKCS5Padding");
                else
                    cipher = Cipher.getInstance(codetypetag + "/CBC/NoPadding");
            } else {
                if (compltfill == 1)
                    cipher = Cipher.getInstance(codetypetag + "/ECB/PKCS5Padding");
                else
                    cipher = Cipher.getInstance(codetypetag + "/ECB/NoPadding");
            }
            if (ecb_cbc != 1)
                cipher.init(codetypeint, deskey);
            else
                cipher.init(codetypeint, deskey, new IvParameterSpec(inits_value));

            return cipher.doFinal(data);
        } catch (Exception e) {
            System.err.println("DES算法出错");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DES加密（密钥长度8位时为DES,8位以上时为3DES)
     * plainText:被加密字符串
     * key:密钥
     * 加密结果16进制表示
     */
    public static String encryptToHex(String plainText, String key) {
        int mod = plainText.length() % 8;
        // Pads with spaces to a multiple of 8 characters, e.g. "hello" (5) gets 3 spaces;
        // decryptHex trims them off again.
        if (mod != 0) {
            plainText += "        ".substring(0, 8 - mod);
        }

        String out = null;
        try {
            out = toHex(encrypt(plainText.getBytes(), key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    public static byte[] encrypt(byte[] plainBytes, byte[] key) {
        int mod = plainBytes.length % 8;
        byte[] init_value = new byte[8];
        byte[] data = plainBytes;
        byte[] out = null;

        // Appends zero bytes up to the next 8-byte boundary, e.g. 13 bytes gets 3 zeros to make
        // 16, because ECB without padding takes only whole blocks.
        if (mod != 0) {
            out = new byte[plainBytes.length + 8 - mod];
            System.arraycopy(plainBytes, 0, out, 0, plainBytes.length);
            System.arraycopy(init_value, 0, out, plainBytes.length, 8 - mod);
            data = out;
        }

        out = desCrypt(key, data, true, 0, init_value, 0);
        return out;
    }

    /**
     * DES解密
     * hexText:16进制表示的密文
     * key:密钥
     * return 解密结果
     */
    public static String decryptHex(String hexText, String key) {
        try {
            // If desCrypt returns null, decryptBytes throws, which is caught here so the method
            // returns null.
            byte[] plainBytes = decryptBytes(fromHex(hexText), key);
            return new String(plainBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] decryptBytes(byte[] encryptedBytes, String key) {
        byte[] init_value = new byte[8];
        byte[] depass = desCrypt(key.getBytes(), encryptedBytes, false, 0, init_value, 0);
        int len = depass.length, nullPos = 0;

        // 去掉末尾补齐的0字节
        while (++nullPos <= len && depass[len - nullPos] == 0)
            ;

        byte[] plainBytes = new byte[len - nullPos + 1];
        System.arraycopy(depass, 0, plainBytes, 0, plainBytes.length);
        return plainBytes;
    }

    /**
     * 字节数组转16进制字符串
     */
    public static String toHex(byte[] b) {
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending; single digits get a
            // leading zero so each byte is exactly two lowercase hex characters.
            String hex = Integer.toHexString(b[i] & 0xff);
            if (hex.length() == 1) {
                strBuff.append("0" + hex);// 2位
            } else {
                strBuff.append(hex);
            }
        }
        return strBuff.toString();
    }

    /**
     * 16进制转字节数组
     */
    private static byte[] fromHex(String hex) {
        if (hex.length() == 1) {// 保证解密字符能够完整转换为字节数组
            hex = "0" + hex;
        }

        hex = hex.toUpperCase();
        // An odd length above 1 drops the last character; e.g. "3f" is uppercased to "3F" and
        // becomes 3 << 4 | 15 = 0x3F.
        int len = hex.length() / 2;
        int c = 0;
        byte[] bytes = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; ++c, ++i) {
            bytes[i] = (byte) ((hex2byte(chars[c * 2]) << 4) | hex2byte(chars[c * 2 + 1]));
        }

        return bytes;
    }

    //16进制转字节
    private static byte hex2byte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
