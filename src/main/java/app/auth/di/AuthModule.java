/*
 * Holds the static recipes that turn repositories, stores and Android objects into the login
 * service, the login view model, the account authenticator and the view-model factory. The factory
 * classes call these methods and null-check each result. The component then chains them: the login
 * service feeds the view model, the view model's provider goes into the class-keyed map, and that
 * map feeds the factory.
 */
package app.auth.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.network.repository.MultiAuthRepository;
import app.auth.flow.LoginService;
import app.account.api.DeviceStore;
import app.helper.AuthManager;
import app.lifecycle.util.ComponentViewModelFactory;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.auth.authenticate.AccountAuthenticator;
import com.welravia.aware.auth.login.LoginViewModel;

import java.util.Map;

public class AuthModule {

    /**
     * The parameter order differs from LoginService's constructor order: authRepository and accountStore are
     * swapped when passed on.
     */
    static LoginService provideLoginService(
            DeviceStore accountStore,
            AuthRepository authRepository,
            DeviceRepository deviceRepository,
            MultiAuthRepository multiAuthRepository,
            DeviceIdProvider deviceIdProvider,
            AuthManager authManager
    ) {
        return new LoginService(authRepository, accountStore, deviceRepository, multiAuthRepository, deviceIdProvider, authManager);
    }

    /**
     * Returned as the base type ViewModel so it can sit in the view-model map under LoginViewModel.class.
     */
    public static ViewModel provideViewModel(
            Application application,
            LoginService loginService
    ) {
        return new LoginViewModel(application, loginService);
    }

    /**
     * Passes its arguments on to AccountAuthenticator in the order it receives them, unlike
     * provideLoginService.
     */
    static AccountAuthenticator provideAuthenticator(
            Context context,
            DeviceRepository deviceRepository,
            AuthRepository authRepository,
            DeviceStore accountStore
    ) {
        return new AccountAuthenticator(context, deviceRepository, authRepository, accountStore);
    }

    /**
     * Wraps the class-to-provider map in a ComponentViewModelFactory. In the component shown, that
     * map has one entry, for LoginViewModel.
     */
    static ViewModelProvider.Factory provideViewModelFactory(
            Application application,
            Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModels
    ) {
        return new ComponentViewModelFactory(application, viewModels);
    }
}
