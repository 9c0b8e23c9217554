/*
 * Builds a SolutionViewModel from a PendingRepository through SolutionViewModelModule.create. It
 * caches nothing itself, so sharing depends on a wrapper such as DoubleCheck.
 */
package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SolutionViewModelFactory implements Factory<SolutionViewModel> {
  private final Provider<PendingRepository> pendingRepositoryProvider;

  public SolutionViewModelFactory(Provider<PendingRepository> pendingRepositoryProvider) {
    this.pendingRepositoryProvider = pendingRepositoryProvider;
  }

  public static SolutionViewModelFactory create(
      Provider<PendingRepository> pendingRepositoryProvider) {
    return new SolutionViewModelFactory(pendingRepositoryProvider);
  }

  /**
   * Keeps the result in a local, rejects null with NullPointerException and returns it unchanged.
   */
  public static SolutionViewModel provideSolutionViewModel(
      PendingRepository repository) {
    SolutionViewModel instance = SolutionViewModelModule.create(repository);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Asks the repository provider again on every call and passes the result on with no caching.
   */
  @Override
  public SolutionViewModel get() {
    return provideSolutionViewModel(pendingRepositoryProvider.get());
  }
}
