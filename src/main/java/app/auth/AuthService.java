/*
 * Declares password login returning an OAuth2 token, and user-info lookup by access token.
 */
package app.auth;

import com.welravia.aware.api.welravia.auth.Oauth2Token;
import com.welravia.aware.api.welravia.auth.UserInfo;

public interface AuthService {
	Oauth2Token login(String username, char[] password);

	UserInfo fetchUserInfo(String accessToken);
}
