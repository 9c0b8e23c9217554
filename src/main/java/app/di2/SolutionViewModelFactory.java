package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped: each get() builds a separate SolutionViewModel with a freshly fetched
 * PendingRepository.
 */
public final class SolutionViewModelFactory implements Factory<SolutionViewModel> {
  private final Provider<PendingRepository> preferencesProvider;

  public SolutionViewModelFactory(Provider<PendingRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static SolutionViewModelFactory create(
      Provider<PendingRepository> preferencesProvider) {
    return new SolutionViewModelFactory(preferencesProvider);
  }

  public static SolutionViewModel provideHomeViewModel(
      PendingRepository preferences) {
    SolutionViewModel instance = SolutionViewModelModule.create(preferences);
    // A null from the factory throws NullPointerException here.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  @Override
  public SolutionViewModel get() {
    return provideHomeViewModel(preferencesProvider.get());
  }
}
