/*
 * Lists the four screens and services that the auth component can fill with dependencies. Callers
 * pass in an object they already created, and nothing is returned.
 */
package app.auth.di;

import com.welravia.aware.auth.authenticate.WelraViaAccountAuthenticatorService;
import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.auth.login.LoginFragment;
import com.welravia.aware.auth.login.factory.SelectBuildingFragment;

/**
 * Member-injection entry points that each fill the given object's dependencies.
 */
public interface AuthInjector {

    void injectAuthenticatorService(WelraViaAccountAuthenticatorService service);

    void injectLoginActivity(LoginActivity activity);

    void injectSelectBuilding(SelectBuildingFragment fragment);

    void injectLoginFragment(LoginFragment loginFragment);
}
