package security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks a Play purchase: its JSON must carry a SHA1withRSA signature made with the app's key. */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    /**
     * @param base64PublicKey the app's public key (X.509, Base64)
     * @param signedData the purchase's original JSON
     * @param signature its Base64 signature
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            throw new IOException("Base64 decoding failed.", e);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("Signature verification failed.", e);
        }
    }
}
