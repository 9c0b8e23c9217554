package app.account.api;

import app.account.AccountDescription;
import app.account.RefreshDescription;
import app.account.TokenDescription;
import app.account.UserDescription;

/**
 * Persists an account, its user info and its auth and refresh tokens. Callers pass description
 * objects instead of raw strings.
 */
public interface DeviceStore {

    void setRefreshToken(RefreshDescription description);

    String getAuthToken(TokenDescription description);

    String getRefreshToken(AccountDescription description);

    boolean replaceAccount(AccountDescription description);

    Object loadUserInfo(AccountDescription description);

    void clearTokens(TokenDescription description);

    void clearAuthToken(TokenDescription description);

    void saveUserInfo(UserDescription description);

    void setAuthToken(TokenDescription description);
}
