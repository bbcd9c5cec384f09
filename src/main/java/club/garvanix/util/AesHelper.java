/*
 * Decrypts Base64 text that was encrypted with AES in CBC mode with PKCS5 padding. Both public
 * overloads turn a string key and IV into byte-based specs and pass them to a private method that
 * builds the Cipher, decodes the input and returns the plaintext as a String. The one-argument
 * form uses the class's built-in key and IV constants; the three-argument form takes them from the
 * caller.
 */
package club.garvanix.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {

    private static final String algorithm = "AES/CBC/PKCS5Padding";
    private static final String key_str = "AES_KEY_16_BYTES";
    private static final String iv_str = "AES_IV_16__BYTES";

    private static IvParameterSpec generateIv(String ivString) {
        // getBytes uses the platform default charset; the result must be exactly 16 bytes, the AES
        // block size, or cipher.init throws InvalidAlgorithmParameterException.
        return new IvParameterSpec(ivString.getBytes());
    }

    private static SecretKey generateKey(String keyString) {
        byte[] decodedKey = keyString.getBytes();
        // The raw bytes become the key with no derivation, so the string must encode to 16, 24 or
        // 32 bytes (AES-128, 192 or 256) or init fails with InvalidKeyException.
        return new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");
    }

    private static String decrypt(String algorithm, String cipherText,
                                  SecretKey key, IvParameterSpec iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decodePlainText = Base64.decode(cipherText, Base64.DEFAULT);
        // doFinal strips the PKCS5 padding; a wrong key, wrong IV or corrupted input usually
        // surfaces here as BadPaddingException.
        byte[] plainText = cipher.doFinal(decodePlainText);
        return new String(plainText);
    }

    public static String decrypt(String cipherText) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        IvParameterSpec iv = generateIv(iv_str);
        SecretKey key = generateKey(key_str);
        return decrypt(algorithm, cipherText, key, iv);
    }

    /**
     * The argument order is cipherText, then iv, then key.
     */
    public static String decrypt(String cipherText, String iv, String key) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        IvParameterSpec ivParameterSpec = generateIv(iv);
        SecretKey secretKey = generateKey(key);
        return decrypt(algorithm, cipherText, secretKey, ivParameterSpec);
    }

}
