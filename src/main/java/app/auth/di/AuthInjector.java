package app.auth.di;

import com.welravia.aware.auth.authenticate.WelraViaAccountAuthenticatorService;
import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.auth.login.LoginFragment;
import com.welravia.aware.auth.login.factory.SelectBuildingFragment;

/**
 * Member-injection entry points that each fill the given object's dependencies. The parameter
 * type, not the method name, picks the target.
 */
public interface AuthInjector {

    void injectAuthenticatorService(WelraViaAccountAuthenticatorService token);

    void injectLoginActivity(LoginActivity injector);

    void injectLoginViewModel(SelectBuildingFragment fragment);

    void injectLoginDialog(LoginFragment loginFragment);
}
