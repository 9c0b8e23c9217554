package app.account.api;

import app.account.AccountDescription;
import app.account.RefreshDescription;
import app.account.TokenDescription;
import app.account.UserDescription;

/**
 * Persists account, session and device records. Callers pass description objects instead of raw
 * strings.
 */
public interface DeviceStore {

    void clearToken(RefreshDescription description);

    String getDeviceId(TokenDescription description);

    String getToken(AccountDescription description);

    boolean hasUser(AccountDescription description);

    Object loadUser(AccountDescription description);

    void removeDevice(TokenDescription description);

    void saveDevice(TokenDescription description);

    void saveSession(UserDescription description);

    void updateDevice(TokenDescription description);
}
