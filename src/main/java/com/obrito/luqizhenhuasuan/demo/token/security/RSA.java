/*
 * RSA helpers for encrypting strings with a public key and for decrypting and signing with the
 * private key that demo.getKey returns for the application context. They also load keys from
 * Base64 PKCS#12 data, PKCS#12 files or Base64 X.509 certificates, and generate new 2048-bit key
 * pairs. Every method is static and keeps no state, so a string from encrypt only decrypts here if
 * its public key matches the private key demo.getKey yields.
 */
package com.obrito.luqizhenhuasuan.demo.token.security;

import android.util.Log;

import com.obrito.luqizhenhuasuan.MyApplication;
import com.obrito.luqizhenhuasuan.demo.utils.demo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

import signing.SignStringBuilder;

public class RSA {

    /**
     * With PKCS#1 v1.5 padding one RSA block holds at most the key length minus 11 bytes, e.g. 245
     * bytes for a 2048-bit key.
     */
    public static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Applied only where Base64 output becomes a String; the other byte and string conversions in
     * this class use the platform default charset.
     */
    public static final String CHAR_ENCODING = "UTF-8";

    /**
     * 加密方法source： 源数据
     */
    public static String encrypt(String source, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // If these bytes exceed the padding limit, doFinal throws IllegalBlockSizeException
        // instead of splitting the input.
        byte[] b = source.getBytes();
        // 加密
        byte[] b1 = cipher.doFinal(b);
        // One cipher block of 256 bytes from a 2048-bit key becomes 344 Base64 characters.
        return new String(Base64.encodeBase64(b1), CHAR_ENCODING);
    }

    /**
     * RSA私钥解密，私钥取自应用，alias与password未使用
     *
     * @param decrypt Base64编码的密文
     * @return 明文
     */
    public static String decrypt(String decrypt, String alias, String password) throws Exception {
        // Reads the static MyApplication.context, so call this only after the application has set
        // it.
        PrivateKey key = demo.getKey(MyApplication.context);
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] b = decrypt.getBytes();
        // Turns the Base64 text back into the raw block; doFinal throws if the padding check
        // fails, as with a mismatched key.
        byte[] b1 = Base64.decodeBase64(b);
        byte[] b2 = cipher.doFinal(b1);
        return new String(b2);

    }

    /**
     * 得到RSA私钥
     */
    public static Key getPrivateKey(String prifxstr, String password)
            throws NoSuchProviderException, KeyStoreException, CertificateException, NoSuchAlgorithmException,
            IOException, UnrecoverableKeyException {
        // prifxstr is Base64 PKCS#12 data; the "BC" provider must be registered, or getInstance
        // throws NoSuchProviderException.
        byte[] prifx = Base64.decodeBase64(prifxstr);
        ByteArrayInputStream bis = new ByteArrayInputStream(prifx);
        KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
        char[] nPassword = password.toCharArray();
        ks.load(bis, nPassword);
        // Only the first alias is used, and the one password unlocks both the store and the key
        // entry.
        String alias = null;
        Enumeration<String> aliases = ks.aliases();
        if (aliases.hasMoreElements()) {
            alias = aliases.nextElement();
        }
        return ks.getKey(alias, nPassword);
    }

    /**
     * 得到RSA公钥
     */
    public static PublicKey getPublicKey(String cerstr) {
        ByteArrayInputStream publicIn1;
        publicIn1 = new ByteArrayInputStream(Base64.decodeBase64(cerstr));
        CertificateFactory cf;
        // Any failure, whether bad input or no certificate, ends in a null result, which encrypt
        // then passes to Cipher.init.
        try {
            cf = CertificateFactory.getInstance("x509");
            Certificate cert = cf.generateCertificate(publicIn1);
            return cert.getPublicKey();
        } catch (Exception e) {
            return null;
        }
    }


    public static String signWithRsa(Map<String, String> data, String certFilePath,
                                     String certPwd) throws IOException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            String jsonStr = jsonObject.toString();
            // The signature covers the link string SignStringBuilder builds from the JSON form,
            // not the raw map. The verifier has to rebuild that same string.
            String resultSign = SignStringBuilder.buildLinkString(jsonStr);
            // SHA-256 digest signed with PKCS#1 v1.5 padding over the UTF-8 bytes of the link
            // string.
            Signature signature = Signature.getInstance("SHA256WithRSA");
            PrivateKey key = demo.getKey(MyApplication.context);
            signature.initSign(key);
            signature.update(resultSign.getBytes("UTF-8"));
            byte[] signByts = signature.sign();
            String signInfo = new String(Base64.encodeBase64(signByts));
            return signInfo;
        } catch (Exception e) {
            // The original exception only reaches the log; callers get a bare IOException with no
            // cause.
            Log.e("devlog", "aaaaaaa==" + e.toString());
            throw new IOException();
        }
    }

    /**
     * A new 2048-bit RSA key pair, both keys as Base64 text under "publicKey" and "privateKey".
     */
    public static Map<String, Object> generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Map<String, Object> keys = new HashMap<String, Object>();
        // getEncoded yields X.509 SubjectPublicKeyInfo for the public key and PKCS#8 for the
        // private key.
        keys.put("publicKey", Base64.encodeBase64String(pair.getPublic().getEncoded()));
        keys.put("privateKey", Base64.encodeBase64String(pair.getPrivate().getEncoded()));
        return keys;
    }

    /**
     * The private key of the first entry of a PKCS#12 file.
     */
    public static PrivateKey getPvkformPfx(String pfxPath, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(pfxPath)) {
            ks.load(in, password.toCharArray());
        }
        // nextElement throws NoSuchElementException when the store has no entries.
        String alias = ks.aliases().nextElement();
        // The cast throws ClassCastException if the first entry holds a key that is not a private
        // key.
        return (PrivateKey) ks.getKey(alias, password.toCharArray());
    }

}
