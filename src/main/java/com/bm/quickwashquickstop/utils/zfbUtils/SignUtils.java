/*
 * Signs text with an RSA private key. The key is Base64-decoded into a PKCS#8 spec, the content is
 * signed as UTF-8 bytes with SHA1withRSA, and the signature comes back as Base64.
 */
package com.bm.quickwashquickstop.utils.zfbUtils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单 RSA 签名（SHA1withRSA，私钥为 Base64 的 PKCS8）
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 签名失败时返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // NO_WRAP leaves out line breaks, so the signature is one unbroken string ready to
            // place in a request.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure here returns null, such as bad Base64, a wrong key format, an unknown
            // algorithm or null content, so callers must check the result.
            e.printStackTrace();
        }
        return null;
    }
}
