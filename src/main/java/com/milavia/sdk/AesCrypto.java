/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the bytes of a key
 * string as the raw key. encrypt turns UTF-8 text into Base64 without line breaks. decrypt
 * reverses this, first decoding the input through a pluggable Decoder that defaults to Android
 * Base64. The key must come to 16, 24 or 32 bytes, or Cipher.init rejects it with
 * InvalidKeyException.
 */
package com.milavia.sdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {
    public static final Decoder base64Decoder = new Decoder() {

        @Override
        public byte[] decode(byte[] data) {
            return Base64.decode(data, Base64.DEFAULT);
        }
    };

    /**
     * Turns the raw input bytes of decrypt into ciphertext bytes; base64Decoder is the default.
     */
    public interface Decoder {
        byte[] decode(byte[] data);
    }

    public static Key createKey(byte[] data) {
        return new SecretKeySpec(data, "AES");
    }

    public static String encrypt(String src, String keyData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = createKeySpec(keyData);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(src.getBytes("utf-8")), Base64.NO_WRAP);
    }

    public static SecretKeySpec createKeySpec(String keyData) {
        return new SecretKeySpec(keyData.getBytes(), "AES");
    }

    public static String decrypt(String src, String keyData) {
        return decrypt(src, keyData, base64Decoder);
    }

    /**
     * Every failure, checked or not, leaves through rethrow unchanged, although the method
     * declares nothing. Callers can therefore receive a BadPaddingException or
     * IllegalBlockSizeException from doFinal when the input does not decrypt.
     */
    public static String decrypt(String src, String keyData, Decoder decoder) {
        try {
            Charset charset = Charset.forName("UTF-8");
            Key key = createKey(keyData.getBytes(charset));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(decoder.decode(src.getBytes(charset))), charset);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
