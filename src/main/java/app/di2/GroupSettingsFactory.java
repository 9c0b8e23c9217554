/*
 * Produces a PendingTargetGroupStore by reading four providers in order and passing the values to
 * HomeGroupModule.createGroupSettings. Each get reads every provider again and builds a new store.
 */
package app.di2;

import app.helper.PendingRepository;
import app.helper.PendingTargetGroupStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupSettingsFactory implements Factory<PendingTargetGroupStore> {
  /**
   * May supply null, and a null id changes how createGroupSettings fills the store.
   */
  private final Provider<Long> solutionIdProvider;

  private final Provider<Long> customerIdProvider;

  private final Provider<Long> selectedIdProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  public GroupSettingsFactory(Provider<Long> solutionIdProvider, Provider<Long> customerIdProvider,
      Provider<Long> selectedIdProvider, Provider<PendingRepository> pendingRepositoryProvider) {
    this.solutionIdProvider = solutionIdProvider;
    this.customerIdProvider = customerIdProvider;
    this.selectedIdProvider = selectedIdProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
  }

  @Override
  public PendingTargetGroupStore get() {
    // customerIdProvider supplies customerId and selectedIdProvider supplies selectedId. This order
    // must match createGroupSettings.
    return provideGroupSettings(solutionIdProvider.get(), customerIdProvider.get(), selectedIdProvider.get(), pendingRepositoryProvider.get());
  }

  /**
   * A null customerId with a non-null solutionId makes createGroupSettings block on a repository
   * read and copy the solution's customer id. For example, customerId null, solutionId 7 and
   * selectedId null give the customer of solution 7, active set to true and selectedId null. A
   * null store from the module throws NullPointerException.
   */
  public static PendingTargetGroupStore provideGroupSettings(Long solutionId, Long customerId,
      Long selectedId, PendingRepository repository) {
    return Preconditions.checkNotNull(HomeGroupModule.createGroupSettings(solutionId, customerId, selectedId, repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupSettingsFactory create(Provider<Long> solutionIdProvider,
      Provider<Long> customerIdProvider, Provider<Long> selectedIdProvider,
      Provider<PendingRepository> pendingRepositoryProvider) {
    return new GroupSettingsFactory(solutionIdProvider, customerIdProvider, selectedIdProvider, pendingRepositoryProvider);
  }
}
