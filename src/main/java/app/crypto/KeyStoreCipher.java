/*
 * Seals and opens byte arrays with one key stored under a fixed alias. encrypt and decrypt each go
 * through getKey, which loads the key store and returns the key or generates it, then build a new
 * Cipher. Both are synchronized on the instance, so two calls on the same object cannot both find
 * the key missing and generate it twice.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM over a key that lives in the Android key store and never leaves it. The key is made on
 * first use. encrypt returns the IV followed by the cipher text; decrypt takes the same layout.
 */
public class KeyStoreCipher {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "com.welravia.aware.token-key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decrypt takes the first 12 bytes as the IV and the last 16 (128 bits) as the tag; a 5-byte
     * plain text seals to 12 + 5 + 16 = 33 bytes.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public KeyStoreCipher() {
    }

    private SecretKey getKey() throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        try {
            // A key store must be loaded before use; the IOException is wrapped so callers only
            // handle GeneralSecurityException.
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        Key key = keyStore.getKey(KEY_ALIAS, null);
        // A missing alias (getKey returns null) or a non-secret entry falls through to generating
        // a new key under the same alias.
        if (key instanceof SecretKey) {
            return (SecretKey) key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        // The generated key is kept by the key store under KEY_ALIAS, so later getKey calls find
        // it. Data sealed under an earlier key can no longer be opened.
        return generator.generateKey();
    }

    public synchronized byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        // The cipher picks the IV itself during init, so it is read back afterwards and stored in
        // front of the sealed bytes for decrypt.
        byte[] iv = cipher.getIV();
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    public synchronized byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // Shorter data cannot hold an IV. Exactly 12 bytes passes this check but then fails in
        // doFinal, which finds no tag.
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("Cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is read from bytes 0 to 11 in place; doFinal opens the rest and checks the tag,
        // throwing AEADBadTagException for altered data or another key.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
