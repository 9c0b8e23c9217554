/*
 * Adapts HomeGroupModule.provideHomeGroupViewModel to Dagger's Factory interface. Four providers
 * are stored unchanged at construction: application, pending repository, auth manager and target
 * group store. Each get() resolves them in that left-to-right order before it calls the static
 * provideViewModel. That static method can also be called directly with ready values.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.helper.PendingTargetGroupStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new GroupViewModel through HomeGroupModule on every get().
 */
public final class GroupViewModelFactory implements Factory<ViewModel> {
  /**
   * None of the four providers is null-checked. A null one fails only when get() calls it, and by
   * then the providers listed before it have already been asked.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PendingTargetGroupStore> groupSettingsProvider;

  public GroupViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PendingTargetGroupStore> groupSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.groupSettingsProvider = groupSettingsProvider;
  }

  @Override
  public ViewModel get() {
    // Every dependency is fetched again on each call. authManagerProvider supplies the
    // authManager argument, and pendingRepositoryProvider supplies repository.
    return provideViewModel(applicationProvider.get(), pendingRepositoryProvider.get(), authManagerProvider.get(), groupSettingsProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository repository,
      AuthManager authManager, PendingTargetGroupStore groupSettings) {
    // Throws NullPointerException with this message if the module returns null. Argument order
    // must match provideHomeGroupViewModel.
    return Preconditions.checkNotNull(HomeGroupModule.provideHomeGroupViewModel(application, repository, authManager, groupSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, with the parameters in the same order. No caching is added, so
   * every get() on the returned factory resolves all four providers and calls the module again.
   */
  public static GroupViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider, Provider<AuthManager> authManagerProvider,
      Provider<PendingTargetGroupStore> groupSettingsProvider) {
    return new GroupViewModelFactory(applicationProvider, pendingRepositoryProvider, authManagerProvider, groupSettingsProvider);
  }
}
