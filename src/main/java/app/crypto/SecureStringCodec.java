package app.crypto;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Turns secret text into Base64 cipher text and back through a KeyStoreCipher. The clear text is
 * kept in char arrays, so callers can wipe it; the codec wipes its own byte copies.
 */
public class SecureStringCodec {

    private final KeyStoreCipher cipher;

    public SecureStringCodec(KeyStoreCipher cipher) {
        this.cipher = cipher;
    }

    /**
     * A key that cannot be made or used gives InvalidKeyException.
     */
    public String encrypt(char[] secret) throws InvalidKeyException {
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(secret));
        byte[] plain = Arrays.copyOfRange(encoded.array(), encoded.position(), encoded.limit());
        Arrays.fill(encoded.array(), (byte) 0);
        try {
            return Base64.encodeToString(cipher.encrypt(plain), Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        } finally {
            Arrays.fill(plain, (byte) 0);
        }
    }

    /**
     * A key that cannot be used gives InvalidKeyException; text that does not decrypt (not Base64,
     * altered, or sealed under another key) gives NoSuchAlgorithmException.
     */
    public char[] decrypt(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] plain = null;
        try {
            plain = cipher.decrypt(Base64.decode(encrypted, Base64.NO_WRAP));
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plain));
            char[] secret = Arrays.copyOfRange(chars.array(), chars.position(), chars.limit());
            Arrays.fill(chars.array(), '\0');
            return secret;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new NoSuchAlgorithmException("Invalid data", e);
        } finally {
            if (plain != null) {
                Arrays.fill(plain, (byte) 0);
            }
        }
    }
}
