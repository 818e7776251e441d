/*
 * Checks purchase signature verification with a fresh 2048-bit RSA key pair. Data signed with
 * SHA1withRSA passes, while the same signature fails for altered data or for a signature that is
 * not Base64, and a string that does not yield a key makes generatePublicKey throw IOException.
 */
package app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathFilterTest {

    @Test
    public void acceptsOnlyDataSignedWithTheKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String json = "{\"productId\":\"main_menu_pro_one_time\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        // The public key is given as Base64 of its encoded X.509 form, which generatePublicKey
        // turns back into a key.
        PublicKey key = PathFilter.generatePublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));

        assertTrue(PathFilter.verifyPurchase(key, json, signature));
        // Changing one character of the signed data, the token, is enough to make verification
        // return false.
        assertFalse(PathFilter.verifyPurchase(key, json.replace("t1", "t2"), signature));
        // An undecodable signature gives false rather than an exception.
        assertFalse(PathFilter.verifyPurchase(key, json, "not base64 !"));
    }

    @Test(expected = IOException.class)
    public void aKeyThatDoesNotDecodeIsAnIOException() throws Exception {
        // The expected exception is IOException, not a runtime exception, so callers can catch a
        // bad key as an I/O failure.
        PathFilter.generatePublicKey("bm90IGEga2V5");
    }
}
