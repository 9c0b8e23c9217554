package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.helper.PendingTargetGroupStore;

import com.welravia.aware.main.home.group.GroupViewModel;

/**
 * Creates an instance of {@link GroupViewModel} and the group settings it depends on.
 */
class HomeGroupModule {

    @SuppressWarnings("SameParameterValue")
    static PendingTargetGroupStore createGroupSettings(
            Long solutionId, Long customerId, Long selectedId, PendingRepository repository) {

        var settings = new PendingTargetGroupStore();

        // Without a customer id, the solution's record supplies one. blockingGet holds the calling
        // thread until the read ends.
        if (customerId == null && solutionId != null) {
            var solution = repository.findSolution(solutionId).blockingGet();

            if (solution != null) {
                // If no record is found, the customer id stays unset.
                settings.setCustomerId((long) solution.getCustomerId());
            }
        } else {
            // This is also reached when both ids are null, which stores a null customer id.
            settings.setCustomerId(customerId);
        }

        // Active is set only when nothing is selected.
        if (selectedId == null) {
            settings.setActive(true);
        }

        settings.setSelectedId(selectedId);
        return settings;
    }

    public static ViewModel provideHomeGroupViewModel(
        Application application,
        PendingRepository repository,
        AuthManager authManager,
        PendingTargetGroupStore groupSettings
    ) {
        return new GroupViewModel(application, repository, authManager, groupSettings);
    }
}
