/*
 * Stores selected strings in the default SPUtils preferences in encrypted form: a value is
 * DES-encrypted with PKCS5 padding under the fixed KEY, then Base64-encoded without line breaks
 * before put, and reading reverses both steps. Decryption failures are logged and replaced by the
 * caller's default.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 敏感数据（token、账号、密码）以 DES 加密后的 Base64 文本存入 SharedPreferences
 */
public class DesUtils {

    private static final String KEY = "ydxpass8";   //8 字节密钥
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密后保存
     */
    public static void spWrapDesPut(String key, String value) {
        // encrypt returns null for a null value, and that null is what put receives.
        SPUtils.getInstance().put(key, encrypt(value));
    }

    /**
     * 取出并解密；没有保存过或无法解密时返回 defValue
     */
    public static String spWrapDesGet(String key, String defValue) {
        // Reading with a null default tells an absent key apart from a stored value.
        String saved = SPUtils.getInstance().getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            return defValue;
        }
        // Altered text, bad Base64 or a different key makes decrypt throw; the error is logged and
        // defValue is returned.
        try {
            return decrypt(saved);
        } catch (Exception e) {
            LogUtils.error("DesUtils", "decrypt " + key + " : " + e.toString());
            return defValue;
        }
    }

    private static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            // NO_WRAP keeps the Base64 text on one line; decrypt must decode it with the same
            // flag.
            return Base64.encodeToString(cipher.doFinal(value.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey());
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
    }

    private static SecretKey secretKey() throws Exception {
        // DESKeySpec uses the first 8 bytes of the key bytes, and a new SecretKey is built on
        // every call.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8)));
    }
}
