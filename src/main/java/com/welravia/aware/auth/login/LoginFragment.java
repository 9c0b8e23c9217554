/*
 * Username and password form that passes credentials to the activity-scoped LoginViewModel and
 * shows a progress bar while a login is pending. It takes its dependencies from the host
 * activity's injector and reads the account name and type from the activity's intent. It hides the
 * progress bar after each view model event, while the activity reacts to the outcome itself. The
 * login button's click listener is attached only between onResume and onPause.
 */
package com.welravia.aware.auth.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.core.shared.auth.R;
import app.auth.di.AuthInjectorProvider;

public class LoginFragment extends Fragment {

    ViewModelProvider.Factory viewModelFactory;
    private LoginViewModel viewModel;
    private ProgressBar progressBar;
    private Button loginButton;
    private EditText usernameField;
    private EditText passwordField;
    /**
     * When set, this value is placed in the username field for an account that is signing in
     * again.
     */
    private String accountName;
    private String accountType;
    private CompositeDisposable disposables;

    private void setupViewModel() {
        // Using the activity as owner gives the same instance that LoginActivity observes.
        viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(LoginViewModel.class);
    }

    private void injectDependencies() {
        ((AuthInjectorProvider) getActivity())
                .getInjector()
                .injectLoginFragment(this);
    }

    private void hideProgress(LoginEvent event) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The subscriber does nothing itself; doAfterNext hides the progress bar on the main thread
     * after each event, of any type.
     */
    private void observeViewModel() {
        disposables.add(viewModel
                .observeEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(this::hideProgress)
                .subscribe());
    }

    private void login(String username, char[] password) {
        // An empty username stops here with a toast, and the progress bar that onLoginClick turned
        // on is hidden again; a username made only of spaces passes this check.
        if (username.isEmpty()) {
            Toast.makeText(
                    getContext().getApplicationContext(),
                    "Invalid Username",
                    Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        viewModel.login(username, new String(password), accountType);
    }

    private void onLoginClick(View view) {
        String username = usernameField.getText().toString();
        // The password is read before the field is cleared, and the char array is zeroed after
        // login returns.
        char[] password = passwordField.getText().toString().toCharArray();

        // The field is emptied before the request starts, so after a failed login the password has
        // to be typed again.
        clearPasswordField();
        progressBar.setVisibility(View.VISIBLE);
        login(username, password);
        clearPassword(password);
    }

    private void clearPassword(char[] password) {
        for (int i = 0; i < password.length; i++) {
            password[i] = 0;
        }
    }

    private void clearPasswordField() {
        passwordField.setText("");
    }

    private void readAccountArgs() {
        accountName = getActivity().getIntent().getStringExtra("ACCOUNT_NAME");
        accountType = getActivity().getIntent().getStringExtra("ACCOUNT_TYPE");
    }

    private void bindViews(View view) {
        loginButton = view.findViewById(R.id.login_button);
        usernameField = view.findViewById(R.id.username);
        passwordField = view.findViewById(R.id.password);
        progressBar = view.findViewById(R.id.progress_bar);

        if (accountName != null) {
            usernameField.setText(accountName);
        }
        usernameField.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPause, which removes this listener again.
        loginButton.setOnClickListener(this::onLoginClick);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Created first so that observeViewModel can add to it; onDestroy clears it.
        disposables = new CompositeDisposable();

        // Injection has to come before setupViewModel, which needs viewModelFactory.
        injectDependencies();
        super.onActivityCreated(savedInstanceState);
        // The account arguments are read before bindViews, which uses accountName to fill in the
        // username.
        readAccountArgs();
        bindViews(getView());
        setupViewModel();
        observeViewModel();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        loginButton.setOnClickListener(null);
    }
}
