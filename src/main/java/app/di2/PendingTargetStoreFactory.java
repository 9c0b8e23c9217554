package app.di2;

import app.helper.PendingTargetStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a {@link PendingTargetStore} built from four {@code Long} values.
 */
public final class PendingTargetStoreFactory implements Factory<PendingTargetStore> {
    private final Provider<Long> firstIdProvider;
    private final Provider<Long> secondIdProvider;
    private final Provider<Long> thirdIdProvider;
    private final Provider<Long> fourthIdProvider;

    public PendingTargetStoreFactory(Provider<Long> firstIdProvider,
            Provider<Long> secondIdProvider, Provider<Long> thirdIdProvider,
            Provider<Long> fourthIdProvider) {
        this.firstIdProvider = firstIdProvider;
        this.secondIdProvider = secondIdProvider;
        this.thirdIdProvider = thirdIdProvider;
        this.fourthIdProvider = fourthIdProvider;
    }

    public static PendingTargetStoreFactory create(Provider<Long> firstIdProvider, Provider<Long> secondIdProvider,
            Provider<Long> thirdIdProvider, Provider<Long> fourthIdProvider) {
        return new PendingTargetStoreFactory(firstIdProvider, secondIdProvider, thirdIdProvider, fourthIdProvider);
    }

    /**
     * Static so the store can be built without a factory instance. Preconditions.checkNotNull
     * throws with this message when createTargetData returns null, so the result is never null.
     */
    public static PendingTargetStore provideBuilding(Long firstId, Long secondId, Long thirdId, Long fourthId) {
        return Preconditions.checkNotNull(ViewModelFactories.createTargetData(
                firstId, secondId, thirdId, fourthId),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PendingTargetStore get() {
        // All four arguments are Long, so a swapped order still compiles. Keep them matched to
        // provideBuilding's parameter order. Each get() builds a new store.
        return provideBuilding(firstIdProvider.get(),
                secondIdProvider.get(), thirdIdProvider.get(), fourthIdProvider.get());
    }
}
