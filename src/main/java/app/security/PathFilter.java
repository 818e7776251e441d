package app.security;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature: the purchase data must be signed (SHA1withRSA) with the private
 * half of the app's Play public key.
 */
public final class PathFilter {

    // The key is a Base64 X.509 RSA public key; one that does not decode is an IOException.
    public static PublicKey generatePublicKey(String base64Key) throws IOException {
        try {
            byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Bad public key: " + e.getMessage(), e);
        }
    }

    public static boolean verifyPurchase(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.w("IABUtil/Security", "Purchase signature does not match its data.");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Purchase signature could not be checked: " + e.getMessage());
        }
        return false;
    }
}
