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
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> itemRepositoryProvider;

  private final Provider<AuthManager> awareRepositoryProvider;

  private final Provider<PendingTargetGroupStore> groupSettingsProvider;

  public GroupViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider,
      Provider<AuthManager> awareRepositoryProvider,
      Provider<PendingTargetGroupStore> groupSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.awareRepositoryProvider = awareRepositoryProvider;
    this.groupSettingsProvider = groupSettingsProvider;
  }

  @Override
  public ViewModel get() {
    // Every dependency is fetched again on each call. awareRepositoryProvider supplies the
    // devRepository argument, and itemRepositoryProvider supplies repository.
    return provideViewModel(applicationProvider.get(), itemRepositoryProvider.get(), awareRepositoryProvider.get(), groupSettingsProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository repository,
      AuthManager devRepository, PendingTargetGroupStore groupSettings) {
    // Throws NullPointerException with this message if the module returns null. Argument order
    // must match provideHomeGroupViewModel.
    return Preconditions.checkNotNull(HomeGroupModule.provideHomeGroupViewModel(application, repository, devRepository, groupSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider, Provider<AuthManager> awareRepositoryProvider,
      Provider<PendingTargetGroupStore> groupSettingsProvider) {
    return new GroupViewModelFactory(applicationProvider, itemRepositoryProvider, awareRepositoryProvider, groupSettingsProvider);
  }
}
