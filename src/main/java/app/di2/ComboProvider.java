/*
 * Factory that reads one value from each of its five providers on every get() and passes them to
 * ComboFactory.create. Nothing is cached, so two get() calls build two separate
 * SolutionSelectionModel objects from the same inputs. The static create and provideCombo let
 * callers build the factory, or a model, without holding an instance.
 */
package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.combo.SolutionSelectionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComboProvider implements Factory<SolutionSelectionModel> {
  private final Provider<Long> solutionIdProvider;

  private final Provider<Long> targetGroupIdProvider;

  private final Provider<Long> targetIdProvider;

  private final Provider<String> nameProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  public ComboProvider(Provider<Long> solutionIdProvider, Provider<Long> targetGroupIdProvider,
      Provider<Long> targetIdProvider, Provider<String> nameProvider,
      Provider<PendingRepository> pendingRepositoryProvider) {
    this.solutionIdProvider = solutionIdProvider;
    this.targetGroupIdProvider = targetGroupIdProvider;
    this.targetIdProvider = targetIdProvider;
    this.nameProvider = nameProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
  }

  /**
   * ComboFactory.create returns an object made with new, so on this path the null check cannot
   * fail. A null result would throw NullPointerException with the message shown.
   */
  public static SolutionSelectionModel provideCombo(Long solutionId, Long targetGroupId, Long targetId,
      String name, PendingRepository repository) {
    SolutionSelectionModel instance = ComboFactory.create(solutionId, targetGroupId, targetId, name, repository);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * The three Long providers share one type, so swapping the solution and target id providers
   * still compiles but silently mixes up the ids.
   */
  public static ComboProvider create(Provider<Long> solutionIdProvider,
      Provider<Long> targetGroupIdProvider, Provider<Long> targetIdProvider, Provider<String> nameProvider,
      Provider<PendingRepository> pendingRepositoryProvider) {
    return new ComboProvider(solutionIdProvider, targetGroupIdProvider, targetIdProvider, nameProvider, pendingRepositoryProvider);
  }

  @Override
  public SolutionSelectionModel get() {
    // Provider order is solution id, target group id, target id, then name. DaggerActivityComponent
    // passes solutionIdProvider, targetGroupIdProvider and targetIdProvider for the three ids, and
    // the last two may yield null.
    return provideCombo(solutionIdProvider.get(), targetGroupIdProvider.get(), targetIdProvider.get(), nameProvider.get(), pendingRepositoryProvider.get());
  }
}
