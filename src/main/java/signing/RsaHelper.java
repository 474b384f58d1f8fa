package signing;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA with the merchant's PKCS#12 key (given as Base64 with its password) and the platform
 * certificate.
 */
public class RsaHelper {

    /**
     * The merchant signature of a request: SHA1withRSA over the sorted link string of args
     * (sign and sign_type left out), Base64. A keystore that cannot be opened is an IOException.
     */
    public static String sign(Map<String, String> args, String keystore, String password) throws IOException {
        String linkString = SignStringBuilder.buildLinkString(JSON.toJSONString(args));
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey(keystore, password));
            signature.update(linkString.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /**
     * Opens the reply's encryptkey: RSA-decrypts the Base64 text with the merchant's private key
     * and returns the AES key it holds (DeliveryApi reaches it through PayEncryptor.decryptData).
     */
    public static String decryptKey(String encryptedKey, String keystore, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey(keystore, password));
        return new String(cipher.doFinal(Base64.decode(encryptedKey, Base64.NO_WRAP)), "UTF-8");
    }

    private static PrivateKey privateKey(String keystore, String password) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.decode(keystore, Base64.DEFAULT)), password.toCharArray());
        return (PrivateKey) store.getKey(store.aliases().nextElement(), password.toCharArray());
    }

    /**
     * The public key of a Base64 X.509 certificate.
     */
    public static PublicKey loadPublicKey(String certificate) throws InvalidKeyException {
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT))).getPublicKey();
        } catch (CertificateException e) {
            throw new InvalidKeyException(e);
        }
    }

    /**
     * Seals a key for the holder of publicKey: RSA/ECB/PKCS1Padding, Base64.
     */
    public static String encryptKey(String plainKey, PublicKey publicKey) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(plainKey.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
