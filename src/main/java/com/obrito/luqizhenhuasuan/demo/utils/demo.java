/*
 * Supplies RSA key material through the project's RSA helper: a freshly generated public key
 * string, a public key built from an embedded Base64 certificate, and the private key read from a
 * PKCS#12 (pfx) file in the app's internal files directory. The pfx must first be copied there
 * from the assets by copyAssetsFile2Phone. getPrivate does that copy itself, while getKey expects
 * it to have happened already. The pfx password comes from the system property
 * merchant.pfx.password, with a built-in default when the property is unset.
 */
package com.obrito.luqizhenhuasuan.demo.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import com.obrito.luqizhenhuasuan.demo.token.security.RSA;

import org.apache.commons.codec.binary.Base64;

/**
 * Helper for key material. The pfx file is read from the app's files directory, so it must be
 * copied out of the assets first. Its password is the setting merchant.pfx.password (default the
 * placeholder keystore's).
 */
public class demo {
    /**
     * Logs and returns the "publicKey" entry of the map built by RSA.generateKeyPair, and each
     * call generates anew; the annotation marks the method for API level 26 (Android O) and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getPublic(Context context) throws Exception {
        Log.e("demo","publicKey="+(String) RSA.generateKeyPair().get("publicKey"));
        return (String) RSA.generateKeyPair().get("publicKey");
    }

    /**
     * Hands the embedded Base64 text to RSA.getPublicKey to build the key, so no context or file
     * is involved.
     */
    public static PublicKey getPublicKey() throws Exception {
        return RSA.getPublicKey("MIIEOzCCAyOgAwIBAgIUHznWu9UA1D4ylWrVYDxpmGb2w5owDQYJKoZIhvcNAQEFBQAwezELMAkGA1UEBhMCQ04xEzARBgNVBAoMCmlUcnVzQ2hpbmExHDAaBgNVBAsME0NoaW5hIFRydXN0IE5ldHdvcmsxOTA3BgNVBAMMMGlUcnVzQ2hpbmEgQ2xhc3MgMiBFbnRlcnByaXNlIFN1YnNjcmliZXIgQ0EgLSBHMzAeFw0xMzEyMDMwNjUzMzBaFw0xNDEyMDMwNjUzMzBaMIGtMSAwHgYJKoZIhvcNAQkBFhFpdHJ1czAwMUB0ZXN0LmNvbTEVMBMGA1UECwwMVUlEOml0cnVzMDAxMREwDwYDVQQDDAhpdHJ1czAwMTEkMCIGA1UECwwb5oiY55Wl5ZCI5L2c5LqL5Lia6YOo5rWL6K+VMTkwNwYDVQQKDDDljJfkuqzlpKnlqIHor5rkv6HnlLXlrZDllYbliqHmnI3liqHmnInpmZDlhazlj7gwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC50XIXF8WcIK9XYaFsIcTpk6tftYb/R3RrB3MTCxr6HuFKJskk4kHpJJJUfhl382u9Zevr/VIhzsvD3GJcU8QfEd/1n23bg45MIFCa2Sim/BlvyCbCeQyJ30Q62QaWBUcNHKwxWLKlPp10K0m0InsWSAdzMwv3R9XKqUnSd1tmjrpashG6JLesSrzk/X2EVEiMjgxhZUmwmPF2Kl8LMZidt40Wu6H0R+Iucj726TUxkz+5KjyycheDY+rElkD9Kgh4LxL23tkc8lTd4iC95UOOICytl3c0VftLDROd7EaX8lnkIK+BSA6s2KXzczkH2n1HhuA3SUfbfdkQzl49OJuRAgMBAAGjgYMwgYAwCQYDVR0TBAIwADALBgNVHQ8EBAMCBaAwZgYDVR0fBF8wXTBboFmgV4ZVaHR0cDovL3RvcGNhLml0cnVzLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MkMxRDk3Mjg4REUxNEY4NUM2NjQwNjk4RkIyNDczOUFGNDdERkQxQTANBgkqhkiG9w0BAQUFAAOCAQEAg98dhcaki4A/eHJkyXr8eMa9YyfVtxSYP8gaZ8cuHYQUaCmRzeBNUSHAV5mt2rp80Wnc9VXQJk4kwGzoVrfrYpmn7DUH+qAUe2jcxS8tR+OT+iDcYYKofpyKzX6BLXqBspu99KeerJoz6xHJXnsURc04t+1qEYCvgRy2+FB0/Lzu6nouByPmAGQ/Hhlc4h1m4r9kUB2gxEgrD4pDbcsoKG2/2hdWPh50GyvXHnYKz+5m3hPdNYPLFIUSxq9kns8nuU2537TSEik7wXMa7kE8Dg9uxQaPj9pYeTN1E4fS/tddoplxrKVM2jl9sCrvYmjTEc3YOZWBfx94avcNYEJJGg==");
    }

    /**
     * Reads the private key straight from the pfx in the files directory without copying it first,
     * so copyAssetsFile2Phone or getPrivate must have run before; the password is the system
     * property merchant.pfx.password, or its default when unset.
     */
    public static PrivateKey getKey(Context context) throws Exception {
        return RSA.getPvkformPfx(context.getFilesDir().getAbsolutePath() + "/100000001305392.pfx",System.getProperty("merchant.pfx.password", "123456"));
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getPrivate(Context context) throws Exception {
        // The copy is skipped when a non-empty file is already there, so repeated calls reuse the
        // earlier copy.
        demo.copyAssetsFile2Phone(context, "100000001305392.pfx");
        String pfxPath = context.getFilesDir().getAbsolutePath() + "/100000001305392.pfx";
        String pfxpwd = System.getProperty("merchant.pfx.password", "123456");
        // The key's encoded bytes (for a Java private key normally the PKCS#8 form) are
        // Base64-encoded, and those ASCII bytes are read as UTF-8 to form the returned string.
        String privateKeyStr= new String(Base64.encodeBase64(RSA.getPvkformPfx(pfxPath,pfxpwd).getEncoded()), "UTF-8");
        return privateKeyStr;
    }

    /**
     * Copies the named asset into the files directory under the same name. A file that exists with
     * a non-zero length is kept as it is, while a missing or empty one is written. An IOException,
     * for instance for a missing asset, is printed and swallowed, so the caller gets no error and
     * only a later read of the file fails.
     */
    public static void copyAssetsFile2Phone(Context context, String pfxName) {
        try {

            InputStream is = context.getAssets().open(pfxName);

            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + pfxName);
            if (file.exists() && file.length() > 0) {
                Log.e("demo","模型文件已存在，无需复制");
                is.close();
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream, and each pass writes only the len bytes
                // actually read, so a last chunk shorter than 1024 is not padded.
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }
                fos.flush();
                is.close();
                fos.close();
                Log.e("demo","模型文件复制完毕");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
