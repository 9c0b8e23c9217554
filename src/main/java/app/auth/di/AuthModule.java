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
     * The parameter order differs from LoginService's constructor order: store and config are
     * swapped when passed on.
     */
    static LoginService providePresenter(
            DeviceStore config,
            AuthRepository store,
            DeviceRepository cache,
            MultiAuthRepository repository,
            DeviceIdProvider devices,
            AuthManager service
    ) {
        return new LoginService(store, config, cache, repository, devices, service);
    }

    /**
     * Returned as the base type ViewModel so it can sit in the view-model map under LoginViewModel.class.
     */
    public static ViewModel provideViewModel(
            Application application,
            LoginService presenter
    ) {
        return new LoginViewModel(application, presenter);
    }

    static AccountAuthenticator provideAuthenticator(
            Context context,
            DeviceRepository cache,
            AuthRepository repository,
            DeviceStore config
    ) {
        return new AccountAuthenticator(context, cache, repository, config);
    }

    /**
     * The map comes from DaggerAuthComponent and holds only LoginViewModel.class.
     */
    static ViewModelProvider.Factory provideViewModelFactory(
            Application application,
            Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModels
    ) {
        return new ComponentViewModelFactory(application, viewModels);
    }
}
