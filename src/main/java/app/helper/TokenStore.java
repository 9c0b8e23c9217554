/*
 * Stores tokens and objects for one account in AccountManager. Access tokens are kept as plain
 * auth tokens per type. The refresh token is encrypted with SecureStringCodec under the user-data
 * key "REFRESH_TOKEN". Other objects are Java-serialized, Base64-encoded and kept under a
 * user-data key the caller chooses. Failures are logged with Timber and turned into an empty
 * string, a null or a skipped write instead of being thrown.
 */
package app.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Base64;

import app.crypto.SecureStringCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class TokenStore {

    /**
     * Encrypts refresh tokens in setRefreshToken and decrypts them in getRefreshToken.
     */
    private SecureStringCodec cipher;

    public TokenStore(
        SecureStringCodec cipher
    ) {
        this.cipher = cipher;
    }

    /**
     * On either caught exception this returns an empty string. getRefreshToken also returns an
     * empty string when no token is stored, so callers cannot tell the two cases apart.
     */
    private String decryptToken(String token) {
        try {
            return new String(
                cipher.decrypt(
                    token
                )
            );
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            Timber.e(
                "Get token: Invalid Key!"
            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Timber.e(
                "Get token: Invalid Data!"
            );
        }
        return "";
    }

    private void
    storeAuthToken(
        AccountManager accountManager,
        Account account,
        String type,
        String authToken
    ) {
        accountManager.setAuthToken(
            account,
            type,
            authToken
        );
    }

    /**
     * Only reads the cached token through peekAccessToken. No authenticator is asked for a new
     * token, so a type with no cached token gives null.
     */
    public String getAccessToken(
        AccountManager accountManager,
        Account account,
        String type
    ) {
        return
            peekAccessToken(
                accountManager,
                account,
                type
            );
    }

    public String getRefreshToken(
        AccountManager accountManager,
        Account account
    ) {
        String token =
            accountManager.getUserData(
                account,
                "REFRESH_TOKEN"
            );
        if (token == null) {
            return "";
        }
        return
            decryptToken(
                token
            );
    }

    public String peekAccessToken(
        AccountManager accountManager,
        Account account,
        String type
    ) {
        return
            accountManager.peekAuthToken(
                account,
                type
            );
    }

    /**
     * Reverses writeSerializedData: Base64 decoding, then Java deserialization. A missing entry,
     * bad Base64 or an unknown class is logged and yields null, the same value a stored null reads
     * back as.
     */
    public Object readSerializedData(
        AccountManager accountManager,
        Account account,
        String key
    ) {
        Object result =
            null;
        ObjectInputStream input =
            null;
        try {
            byte[] data =
                Base64.decode(
                    accountManager.getUserData(
                        account,
                        key
                    ),
                    Base64.DEFAULT
                );
            ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(
                    data
                );
            input =
                new ObjectInputStream(
                    byteArrayInputStream
                );
            result =
                input.readObject();
        }  catch (Exception e) {
            Timber.e(
                e
            );
        } finally {
            // Closing the object stream also closes the byte stream beneath it; errors from close
            // are only printed.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The authToken argument is not used; whatever token is stored for the type is set to null.
     */
    public void clearAccessToken(
        AccountManager accountManager,
        Account account,
        String type,
        String authToken
    ) {
        accountManager.setAuthToken(
            account,
            type,
            null
        );
    }

    public void setAccessToken(
        AccountManager accountManager,
        Account account,
        String type,
        String authToken
    ) {
        storeAuthToken(
            accountManager,
            account,
            type,
            authToken
        );
    }

    public void setRefreshToken(
        AccountManager accountManager,
        Account account,
        String token
    ) {
        // A null token removes the stored refresh token instead of encrypting anything.
        if (token == null) {
            accountManager.setUserData(
                account,
                "REFRESH_TOKEN",
                null
            );
            return;
        }
        try {
            accountManager.setUserData(
                account,
                "REFRESH_TOKEN",
                cipher.encrypt(
                    token.toCharArray()
                )
            );
        } catch (InvalidKeyException e) {
            // On a key error nothing is written, so any earlier refresh token stays in place.
            e.printStackTrace();
            Timber.e("Set ref token: Invalid Key!");
        }
    }

    public void writeSerializedData(
        AccountManager accountManager,
        Account account,
        String key,
        Object data
    ) {
        ByteArrayOutputStream results =
            new ByteArrayOutputStream();
        ObjectOutputStream output =
            null;
        try {
            output =
                new ObjectOutputStream(
                    results
                );
            output.writeObject(
                data
            );
            // Flushing pushes bytes the object stream still buffers into results before
            // toByteArray reads them.
            output.flush();
            final String dataString =
                android.util.Base64.encodeToString(
                    results.toByteArray(),
                    android.util.Base64.DEFAULT
                );
            accountManager.setUserData(
                account,
                key,
                dataString
            );
        } catch (Exception e) {
            // Any failure, such as an object that cannot be serialized, is logged and leaves the
            // previous user data untouched.
            Timber.e(
                e
            );
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                results.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
