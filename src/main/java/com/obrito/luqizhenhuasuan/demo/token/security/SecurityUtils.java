/*
 * Wraps request data in a hybrid envelope and unwraps it again. encryptData makes a random
 * 16-character key, encrypts the data with CipherUtil under it, and encrypts that key with RSA
 * under the public key of an embedded certificate. decryptData reverses this: it recovers the key
 * with the application's private key, then calls CipherUtil.decrypt. sign hands off to
 * RSA.signWithRsa, and every getRandom call draws from one shared SecureRandom.
 */
package com.obrito.luqizhenhuasuan.demo.token.security;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.IOException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import signing.CipherUtil;

public class SecurityUtils {

    /**
     * One SecureRandom instance, shared by every getRandom call.
     */
    public static Random random = new SecureRandom();

    public static String sign(Map<String, String> data, String certFilePath,
                                    String certPwd) {
        try {
            // Any signing failure is printed, and the method then returns null rather than
            // throwing.
            String signInfo = RSA.signWithRsa(data, certFilePath, certPwd);
            return  signInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lint flags calls to this method on API levels below 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Map<String, String> encryptData(String requestData) throws Exception {
        // A Base64 DER X.509 certificate; only its public key is used, to wrap the per-request
        // key.
        String cerStr = "MIIEOzCCAyOgAwIBAgIUHznWu9UA1D4ylWrVYDxpmGb2w5owDQYJKoZIhvcNAQEFBQAwezELMAkGA1UEBhMCQ04xEzARBgNVBAoMCmlUcnVzQ2hpbmExHDAaBgNVBAsME0NoaW5hIFRydXN0IE5ldHdvcmsxOTA3BgNVBAMMMGlUcnVzQ2hpbmEgQ2xhc3MgMiBFbnRlcnByaXNlIFN1YnNjcmliZXIgQ0EgLSBHMzAeFw0xMzEyMDMwNjUzMzBaFw0xNDEyMDMwNjUzMzBaMIGtMSAwHgYJKoZIhvcNAQkBFhFpdHJ1czAwMUB0ZXN0LmNvbTEVMBMGA1UECwwMVUlEOml0cnVzMDAxMREwDwYDVQQDDAhpdHJ1czAwMTEkMCIGA1UECwwb5oiY55Wl5ZCI5L2c5LqL5Lia6YOo5rWL6K+VMTkwNwYDVQQKDDDljJfkuqzlpKnlqIHor5rkv6HnlLXlrZDllYbliqHmnI3liqHmnInpmZDlhazlj7gwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC50XIXF8WcIK9XYaFsIcTpk6tftYb/R3RrB3MTCxr6HuFKJskk4kHpJJJUfhl382u9Zevr/VIhzsvD3GJcU8QfEd/1n23bg45MIFCa2Sim/BlvyCbCeQyJ30Q62QaWBUcNHKwxWLKlPp10K0m0InsWSAdzMwv3R9XKqUnSd1tmjrpashG6JLesSrzk/X2EVEiMjgxhZUmwmPF2Kl8LMZidt40Wu6H0R+Iucj726TUxkz+5KjyycheDY+rElkD9Kgh4LxL23tkc8lTd4iC95UOOICytl3c0VftLDROd7EaX8lnkIK+BSA6s2KXzczkH2n1HhuA3SUfbfdkQzl49OJuRAgMBAAGjgYMwgYAwCQYDVR0TBAIwADALBgNVHQ8EBAMCBaAwZgYDVR0fBF8wXTBboFmgV4ZVaHR0cDovL3RvcGNhLml0cnVzLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MkMxRDk3Mjg4REUxNEY4NUM2NjQwNjk4RkIyNDczOUFGNDdERkQxQTANBgkqhkiG9w0BAQUFAAOCAQEAg98dhcaki4A/eHJkyXr8eMa9YyfVtxSYP8gaZ8cuHYQUaCmRzeBNUSHAV5mt2rp80Wnc9VXQJk4kwGzoVrfrYpmn7DUH+qAUe2jcxS8tR+OT+iDcYYKofpyKzX6BLXqBspu99KeerJoz6xHJXnsURc04t+1qEYCvgRy2+FB0/Lzu6nouByPmAGQ/Hhlc4h1m4r9kUB2gxEgrD4pDbcsoKG2/2hdWPh50GyvXHnYKz+5m3hPdNYPLFIUSxq9kns8nuU2537TSEik7wXMa7kE8Dg9uxQaPj9pYeTN1E4fS/tddoplxrKVM2jl9sCrvYmjTEc3YOZWBfx94avcNYEJJGg==";
        PublicKey publicKey = RSA.getPublicKey(cerStr);
        // 16 one-byte ASCII characters, well under the 245-byte RSA limit for a 2048-bit key.
        String aesKey = getRandom(16);
        String encrptyKey = RSA.encrypt(aesKey, publicKey);
        String aesRequest = CipherUtil.encrypt(requestData, aesKey);

        Map<String, String> encryptData = new HashMap<>();
        // The receiver needs both entries: the encrypted data, and the RSA-wrapped key that
        // decrypts it.
        encryptData.put("data", aesRequest);
        encryptData.put("encryptkey", encrptyKey);
        return encryptData;

    }

    public static String getRandom(int length) {
        StringBuilder val = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            // Each character is a letter or a digit at even odds. 65 or 97 plus 0 to 25 gives
            // 'A'..'Z' or 'a'..'z'.
            boolean isLetter = (random.nextInt(2) % 2 == 0 ? true : false);
            // Trace: nextInt(2) returns 0, so isLetter is true; the next call returns 1, so temp
            // is 97; nextInt(26) returns 3, and 'd' is appended.
            if (isLetter) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val.append((char) (temp + random.nextInt(26)));
            } else {
                // Appends a digit from '0' to '9'; each digit comes up with odds of 1 in 20, each
                // letter 1 in 104.
                val.append(Integer.toString(random.nextInt(10)));
            }
        }
        return val.toString();
    }

    public static String decryptData(String aesData, String rsaEncryptKey, String alias, String password) {
        String aesKey = "";
        try {
            // alias and password are passed through, but RSA.decrypt takes its key from
            // demo.getKey.
            aesKey = RSA.decrypt(rsaEncryptKey, alias, password);
        } catch (Exception e) {
            Log.e("devlog", "解密：" + e.toString());
            e.printStackTrace();
            // An RSA failure returns null before CipherUtil is reached.
            return null;
        }
        // The RSA-recovered key string is the key CipherUtil uses to decrypt the payload.
        String decryptData = CipherUtil.decrypt(aesData, aesKey);
        return decryptData;
    }
}
