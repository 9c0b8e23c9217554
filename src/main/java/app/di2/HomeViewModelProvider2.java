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
public final class HomeViewModelProvider2 implements Factory<SolutionViewModel> {
  private final Provider<PendingRepository> preferencesProvider;

  public HomeViewModelProvider2(Provider<PendingRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static HomeViewModelProvider2 create(
      Provider<PendingRepository> preferencesProvider) {
    return new HomeViewModelProvider2(preferencesProvider);
  }

  public static SolutionViewModel provideHomeViewModel(
      PendingRepository preferences) {
    SolutionViewModel instance = HomeViewModelFactory2.create(preferences);
    // A null from the factory throws NullPointerException here.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  @Override
  public SolutionViewModel get() {
    return provideHomeViewModel(preferencesProvider.get());
  }
}
