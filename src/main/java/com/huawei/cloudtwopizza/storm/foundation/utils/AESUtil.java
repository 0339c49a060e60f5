/*
 * Encrypts strings for local storage with a fixed built-in key and a new random IV on each call.
 * encrypt puts the IV in front of the ciphertext and Base64-encodes both; decrypt splits them
 * using the same layout.
 */
package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据的 AES 加解密（AES/CBC/PKCS5Padding）。
 * 密文为 Base64(16 字节随机 IV + 加密内容)。
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String ALGORITHM = "AES";

    /** 框架本地存储用的密钥（128 位） */
    private static final byte[] KEY = "000uBeRYSa6isTK7".getBytes(StandardCharsets.UTF_8);

    private static final int IV_LENGTH = 16;

    public static String encrypt(String content) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call makes the output differ even for the same input.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        // NO_WRAP keeps the text on one line, matching the decoding flag in decrypt.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        byte[] data = Base64.decode(content, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Text that decodes to fewer than 16 bytes throws here; a wrong ciphertext usually fails
        // at doFinal with a padding error.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM), new IvParameterSpec(data, 0, IV_LENGTH));
        // Example: "hi" fills one 16-byte block, so data is 32 bytes and bytes 16 to 31 are
        // decrypted.
        byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
