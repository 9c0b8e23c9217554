package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.combo.SolutionSelectionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped: every get() creates a new SolutionSelectionModel, so consumers never share one through
 * this provider.
 */
public final class ComboProvider implements Factory<SolutionSelectionModel> {
  private final Provider<Long> firstIdProvider;

  private final Provider<Long> secondIdProvider;

  private final Provider<Long> thirdIdProvider;

  private final Provider<String> nameProvider;

  private final Provider<PendingRepository> preferencesProvider;

  public ComboProvider(Provider<Long> firstIdProvider, Provider<Long> secondIdProvider,
      Provider<Long> thirdIdProvider, Provider<String> nameProvider,
      Provider<PendingRepository> preferencesProvider) {
    this.firstIdProvider = firstIdProvider;
    this.secondIdProvider = secondIdProvider;
    this.thirdIdProvider = thirdIdProvider;
    this.nameProvider = nameProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SolutionSelectionModel provideCombo(Long solutionId, Long groupId, Long deviceId,
      String name, PendingRepository notifier) {
    SolutionSelectionModel instance = ComboFactory.create(solutionId, groupId, deviceId, name, notifier);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static ComboProvider create(Provider<Long> firstIdProvider,
      Provider<Long> secondIdProvider, Provider<Long> thirdIdProvider, Provider<String> nameProvider,
      Provider<PendingRepository> preferencesProvider) {
    return new ComboProvider(firstIdProvider, secondIdProvider, thirdIdProvider, nameProvider, preferencesProvider);
  }

  @Override
  public SolutionSelectionModel get() {
    // Provider order is solution id, group id, device id, then name. DaggerActivityComponent
    // passes firstIdProvider, fourthIdProvider and thirdIdProvider for the three ids, and the last
    // two may yield null.
    return provideCombo(firstIdProvider.get(), secondIdProvider.get(), thirdIdProvider.get(), nameProvider.get(), preferencesProvider.get());
  }
}
