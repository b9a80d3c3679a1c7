/*
 * Exercises SignatureKit's RSA, DSA and ECDSA signers against key pairs from KeyPairKit, each with
 * its default algorithm and with a named one. signAndVerify signs a fixed text with the encoded
 * private key. It then checks that the encoded public key accepts that text and rejects a copy
 * differing only in its last character. A factory given an algorithm of another family throws
 * InvalidValueException.
 */
package com.syrotro.abc.service.security.kit;

import com.syrotro.abc.service.exception.InvalidValueException;
import com.syrotro.abc.service.security.key.kit.KeyPairKit;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import static org.junit.jupiter.api.Assertions.*;

class SignatureKitTest {

    private static final byte[] DATA = "面朝大海，春暖花开。".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CHANGED = "面朝大海，春暖花开！".getBytes(StandardCharsets.UTF_8);

    /**
     * Keys are passed as encoded bytes, so sign and verify must decode them from bytes. The two
     * texts differ only in the final punctuation mark, so any change of content has to break
     * verification.
     */
    private static void signAndVerify(SignatureKit.ISignature signature, KeyPair keyPair) {
        byte[] signed = signature.sign(DATA, keyPair.getPrivate().getEncoded());
        assertTrue(signature.verify(DATA, keyPair.getPublic().getEncoded(), signed));
        assertFalse(signature.verify(CHANGED, keyPair.getPublic().getEncoded(), signed));
    }

    @Test
    void rsaDsaAndEcdsaSignaturesVerifyOnlyTheSignedData() {
        // One 2048-bit pair serves both the default RSA signer and the named SHA256withRSA one, so
        // both accept the same key encoding.
        KeyPair rsa = KeyPairKit.rsa(2048).generate();
        signAndVerify(SignatureKit.rsa(), rsa);
        signAndVerify(SignatureKit.rsa("SHA256withRSA"), rsa);
        KeyPair dsa = KeyPairKit.dsa().generate();
        signAndVerify(SignatureKit.dsa(), dsa);
        signAndVerify(SignatureKit.dsa("SHA256withDSA"), dsa);
        KeyPair ec = KeyPairKit.ecdsa().generate();
        signAndVerify(SignatureKit.ecdsa(), ec);
        signAndVerify(SignatureKit.ecdsa("SHA256withECDSA"), ec);
        // a key of another pair does not verify
        byte[] signed = SignatureKit.rsa().sign(DATA, rsa.getPrivate().getEncoded());
        // A public key from a freshly generated pair makes verify return false, not throw.
        assertFalse(SignatureKit.rsa().verify(DATA, KeyPairKit.rsa(2048).generate().getPublic().getEncoded(), signed));
    }

    @Test
    void refusedAlgorithmsAreInvalid() {
        assertThrows(InvalidValueException.class, () -> SignatureKit.rsa("SHA256withDSA"));
        assertThrows(InvalidValueException.class, () -> SignatureKit.dsa("MD5withRSA"));
        assertThrows(InvalidValueException.class, () -> SignatureKit.ecdsa("SM3withSM2"));
    }
}
