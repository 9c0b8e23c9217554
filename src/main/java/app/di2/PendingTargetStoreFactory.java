package app.di2;

import app.helper.PendingTargetStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a {@link PendingTargetStore} built from four {@code Long} values.
 */
public final class PendingTargetStoreFactory implements Factory<PendingTargetStore> {
    private final Provider<Long> solutionIdProvider;
    private final Provider<Long> propertyIdProvider;
    private final Provider<Long> selectedTargetIdProvider;
    private final Provider<Long> targetGroupIdProvider;

    public PendingTargetStoreFactory(Provider<Long> solutionIdProvider,
            Provider<Long> propertyIdProvider, Provider<Long> selectedTargetIdProvider,
            Provider<Long> targetGroupIdProvider) {
        this.solutionIdProvider = solutionIdProvider;
        this.propertyIdProvider = propertyIdProvider;
        this.selectedTargetIdProvider = selectedTargetIdProvider;
        this.targetGroupIdProvider = targetGroupIdProvider;
    }

    public static PendingTargetStoreFactory create(Provider<Long> solutionIdProvider, Provider<Long> propertyIdProvider,
            Provider<Long> selectedTargetIdProvider, Provider<Long> targetGroupIdProvider) {
        return new PendingTargetStoreFactory(solutionIdProvider, propertyIdProvider, selectedTargetIdProvider, targetGroupIdProvider);
    }

    /**
     * Static so the store can be built without a factory instance. Preconditions.checkNotNull
     * throws with this message when createTargetStore returns null, so the result is never null.
     */
    public static PendingTargetStore provideTargetStore(Long solutionId, Long propertyId, Long selectedTargetId, Long targetGroupId) {
        return Preconditions.checkNotNull(ViewModelFactories.createTargetStore(
                solutionId, propertyId, selectedTargetId, targetGroupId),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PendingTargetStore get() {
        // All four arguments are Long, so a swapped order still compiles. Keep them matched to
        // provideTargetStore's parameter order. Each get() builds a new store.
        return provideTargetStore(solutionIdProvider.get(),
                propertyIdProvider.get(), selectedTargetIdProvider.get(), targetGroupIdProvider.get());
    }
}
