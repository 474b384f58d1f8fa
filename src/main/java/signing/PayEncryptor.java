/*
 * Bundles RsaHelper and CipherUtil into the payment message scheme. Outgoing text is encrypted by
 * CipherUtil with a fresh random key, and that key is encrypted by RsaHelper with a public key
 * built from an embedded string; both results go back as a map. Incoming text is read the reverse
 * way: decryptData recovers the key from encryptKey using the keystore and password, then decrypts
 * data with it. sign passes a parameter map to RsaHelper.sign. decryptData and sign turn caught
 * failures into a printed trace and a null result, while buildEncryptedPayload throws its
 * exceptions to the caller.
 */
package signing;

import app.util.RandomUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 加密签名方案
 */
public class PayEncryptor{

    /**
     * Recovers the AES key from encryptKey with the merchant's private key, then decrypts data with
     * it. Returns null if the key cannot be recovered for any reason, so callers must check.
     */
    public static String decryptData(String data, String encryptKey, String keystore,
                                     String password) {
        String aesKey = "";
        // Any exception from key recovery, checked or not, ends here with a null result.
        try {
            aesKey = RsaHelper.decryptKey(encryptKey, keystore, password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        //解密
        return CipherUtil.decrypt(data,aesKey);
    }

    public static String sign(Map<String, String> params, String keystore,
                              String password){
        String data;
        try {
            // Only IOException is caught; runtime exceptions from RsaHelper.sign reach the caller.
            data = RsaHelper.sign(params, keystore, password);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }
    /**
     * URL加密，密钥使用系统生成的
     * @param beforeEncryptUrl
     * @return 包含 data 与 encryptkey 的结果
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static Map<String,String> buildEncryptedPayload(String beforeEncryptUrl) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException{
        // The public key is rebuilt from the embedded string on every call.
        PublicKey publicKey=RsaHelper.loadPublicKey("MIIEOzCCAyOgAwIBAgIUHznWu9UA1D4ylWrVYDxpmGb2w5owDQYJKoZIhvcNAQEFBQAwezELMAkGA1UEBhMCQ04xEzARBgNVBAoMCmlUcnVzQ2hpbmExHDAaBgNVBAsME0NoaW5hIFRydXN0IE5ldHdvcmsxOTA3BgNVBAMMMGlUcnVzQ2hpbmEgQ2xhc3MgMiBFbnRlcnByaXNlIFN1YnNjcmliZXIgQ0EgLSBHMzAeFw0xMzEyMDMwNjUzMzBaFw0xNDEyMDMwNjUzMzBaMIGtMSAwHgYJKoZIhvcNAQkBFhFpdHJ1czAwMUB0ZXN0LmNvbTEVMBMGA1UECwwMVUlEOml0cnVzMDAxMREwDwYDVQQDDAhpdHJ1czAwMTEkMCIGA1UECwwb5oiY55Wl5ZCI5L2c5LqL5Lia6YOo5rWL6K+VMTkwNwYDVQQKDDDljJfkuqzlpKnlqIHor5rkv6HnlLXlrZDllYbliqHmnI3liqHmnInpmZDlhazlj7gwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC50XIXF8WcIK9XYaFsIcTpk6tftYb/R3RrB3MTCxr6HuFKJskk4kHpJJJUfhl382u9Zevr/VIhzsvD3GJcU8QfEd/1n23bg45MIFCa2Sim/BlvyCbCeQyJ30Q62QaWBUcNHKwxWLKlPp10K0m0InsWSAdzMwv3R9XKqUnSd1tmjrpashG6JLesSrzk/X2EVEiMjgxhZUmwmPF2Kl8LMZidt40Wu6H0R+Iucj726TUxkz+5KjyycheDY+rElkD9Kgh4LxL23tkc8lTd4iC95UOOICytl3c0VftLDROd7EaX8lnkIK+BSA6s2KXzczkH2n1HhuA3SUfbfdkQzl49OJuRAgMBAAGjgYMwgYAwCQYDVR0TBAIwADALBgNVHQ8EBAMCBaAwZgYDVR0fBF8wXTBboFmgV4ZVaHR0cDovL3RvcGNhLml0cnVzLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MkMxRDk3Mjg4REUxNEY4NUM2NjQwNjk4RkIyNDczOUFGNDdERkQxQTANBgkqhkiG9w0BAQUFAAOCAQEAg98dhcaki4A/eHJkyXr8eMa9YyfVtxSYP8gaZ8cuHYQUaCmRzeBNUSHAV5mt2rp80Wnc9VXQJk4kwGzoVrfrYpmn7DUH+qAUe2jcxS8tR+OT+iDcYYKofpyKzX6BLXqBspu99KeerJoz6xHJXnsURc04t+1qEYCvgRy2+FB0/Lzu6nouByPmAGQ/Hhlc4h1m4r9kUB2gxEgrD4pDbcsoKG2/2hdWPh50GyvXHnYKz+5m3hPdNYPLFIUSxq9kns8nuU2537TSEik7wXMa7kE8Dg9uxQaPj9pYeTN1E4fS/tddoplxrKVM2jl9sCrvYmjTEc3YOZWBfx94avcNYEJJGg==");
        // A new 16-character key is made for each call; it encrypts the data and then leaves this
        // method only inside the encryptkey entry.
        String encryptKey= RandomUtil.randomString(16);//生成密钥
        String encryptedPublicKey= RsaHelper.encryptKey(encryptKey,publicKey);
        String encryptedUrl= CipherUtil.encrypt(beforeEncryptUrl, encryptKey);


        // Capacity 16 is ample for the two entries; "data" and "encryptkey" are the names callers
        // read back.
        Map<String,String> result=new HashMap<String,String>(16);
        result.put("data",encryptedUrl);
        result.put("encryptkey",encryptedPublicKey);
        return result;


    }

}
