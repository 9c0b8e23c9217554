package app.di2;

import app.helper.PendingRepository;
import app.helper.PendingTargetGroupStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new PendingTargetGroupStore on every get() through HomeGroupModule.createGroupSettings.
 */
public final class GroupSettingsFactory implements Factory<PendingTargetGroupStore> {
  private final Provider<Long> groupIdProvider;

  private final Provider<Long> targetIdProvider;

  private final Provider<Long> parentIdProvider;

  private final Provider<PendingRepository> itemRepositoryProvider;

  public GroupSettingsFactory(Provider<Long> groupIdProvider, Provider<Long> targetIdProvider,
      Provider<Long> parentIdProvider, Provider<PendingRepository> itemRepositoryProvider) {
    this.groupIdProvider = groupIdProvider;
    this.targetIdProvider = targetIdProvider;
    this.parentIdProvider = parentIdProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public PendingTargetGroupStore get() {
    // targetIdProvider supplies customerId and parentIdProvider supplies selectedId. This order
    // must match createGroupSettings.
    return provideGroupSettings(groupIdProvider.get(), targetIdProvider.get(), parentIdProvider.get(), itemRepositoryProvider.get());
  }

  public static PendingTargetGroupStore provideGroupSettings(Long groupId, Long customerId,
      Long selectedId, PendingRepository dao) {
    // createGroupSettings always returns a new object, so this check never fires. The call may
    // block on a database read.
    return Preconditions.checkNotNull(HomeGroupModule.createGroupSettings(groupId, customerId, selectedId, dao), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupSettingsFactory create(Provider<Long> groupIdProvider,
      Provider<Long> targetIdProvider, Provider<Long> parentIdProvider,
      Provider<PendingRepository> itemRepositoryProvider) {
    return new GroupSettingsFactory(groupIdProvider, targetIdProvider, parentIdProvider, itemRepositoryProvider);
  }
}
