package com.privatix.rosno.crossroads.b.crypto;

import android.content.Context;
import android.content.pm.PackageManager;

import com.privatix.rosno.crossroads.data.Md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Класс, предоставляющий методы для кодирования и декодирования AES
 * 
 */
public final class AesCrypto {
  /**
   * Set by init from the first signing certificate of this package; null until init runs.
   */
  private static String signature;
  /**
   * Md5.hash of signature; also null until init runs.
   */
  private static String key;

  public static String getSignature() {
    return signature;
  }

  /**
   * Шифрование данных
   * 
   * @param key Ключ шифрования
   * @param clear Данные для шифрования
   * @return шифртекст
   * @throws IllegalStateException ошибка шифрования
   */
  public static String encrypt(String key, String clear) {
    String result;
    try {
      // Both encrypt and decrypt turn the key string into bytes with the platform default charset,
      // so decryption needs the exact same key string.
      byte[] raw = deriveKey(key.getBytes());
      byte[] clearBytes = clear.getBytes();
      SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      byte[] encryptedBytes = cipher.doFinal(clearBytes);
      // Uppercase hex, two characters per byte: 16 bytes of ciphertext give a 32-character string.
      result = toHex(encryptedBytes);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return result;
  }

  public static void init(Context ctx) {
    try {
      // Only the first entry of the signatures array is used.
      signature = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
      key = Md5.hash(signature);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Выработка ключа шифрования: те же 128 бит, что даёт SHA1PRNG из JDK, засеянный {@code seed},
   * то есть первые 16 байт SHA-1(SHA-1(seed)); один и тот же seed всегда даёт один ключ.
   * 
   * @param seed Значение для генерации ключа
   * @return ключ
   * @throws NoSuchAlgorithmException не поддерживаемый алгоритм SHA-1
   */
  private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
    // digest() resets the instance, so it can hash its own output. The 20-byte SHA-1 result is cut
    // to 16 bytes, which is an AES-128 key.
    byte[] raw = Arrays.copyOf(sha1.digest(sha1.digest(seed)), 16);
    return raw;
  }

  public static String getKey() {
    return key;
  }

  /**
   * Расшифровка данных
   * 
   * @param key Ключ для расшифрвки
   * @param encrypted Шифртекст
   * @return открытый текст
   * @throws IllegalStateException ошибка расшифровки
   */
  public static String decrypt(String key, String encrypted) {
    try {
      String result;
      byte[] raw = deriveKey(key.getBytes());
      // Two hex characters make one byte, so with an odd length the last character is dropped.
      int length = encrypted.length() / 2;
      byte[] encryptedBytes = new byte[length];
      for (int i = 0; i < length; i++) {
        // Either letter case is accepted. Integer.valueOf("FF", 16) is 255 and byteValue() turns
        // it into -1. A non-hex pair throws and is rethrown as IllegalStateException.
        encryptedBytes[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16).byteValue();
      }
      SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      // conversion to string
      result = new String(decryptedBytes);
      return result;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Вспомогательный метод для представления набора байт как hex
   * 
   * @param buf Массив байтов
   * @return набор байтов в представлении hex
   */
  private static String toHex(byte[] buf) {
    // A null array gives an empty string rather than an exception.
    if (buf == null)
      return "";
    StringBuffer result = new StringBuffer(2 * buf.length);
    for (int i = 0; i < buf.length; i++) {
      // Masking after the shift drops the sign extension: byte AB is -85, -85 >> 4 is -6, and -6 &
      // 0x0f is 10, which gives "A".
      result.append("0123456789ABCDEF".charAt((buf[i] >> 4) & 0x0f))
          .append("0123456789ABCDEF".charAt(buf[i] & 0x0f));
    }
    return result.toString();
  }

}
