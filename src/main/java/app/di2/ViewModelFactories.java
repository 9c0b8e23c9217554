/*
 * Static builders for the stores and view models of the activity graph. Each method makes a new
 * object with new and forwards its arguments unchanged. Nothing is cached or checked here, so null
 * arguments reach the constructors and setters as given. The three view-model methods return the
 * base ViewModel type, the same type as the view-model providers in DaggerActivityComponent.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.PendingDeviceStore;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;
import app.scanner.BarcodeScannerLauncher;
import app.viewmodel.DisposableViewModel;

import com.welravia.aware.main.combo.SolutionSelectionModel;
import com.welravia.aware.main.combo.TargetViewModel;
import com.welravia.aware.main.home.SolutionViewModel;
import com.welravia.aware.main.target.add.AddTargetViewModel;

public class ViewModelFactories {
  
  /**
   * Copies the four ids into a new PendingTargetStore.
   */
  static PendingTargetStore createTargetStore(Long solutionId, Long propertyId, Long selectedTargetId, Long targetGroupId) {
    // Takes the ids in the order solution, property, selected target, target group, and each
    // setter receives one of them. Null ids are stored as given.
    PendingTargetStore targetStore = new PendingTargetStore();
    targetStore.setSolutionId(solutionId);
    targetStore.setPropertyId(propertyId);
    targetStore.setSelectedTargetId(selectedTargetId);
    targetStore.setTargetGroupId(targetGroupId);
    return targetStore;
  }

  /**
   * The device store comes before the target store in both this method and the constructor it
   * calls.
   */
  static ViewModel createDisposableViewModel(Application application, PendingRepository repository, PendingDeviceStore deviceStore, PendingTargetStore targetStore, BarcodeScannerLauncher scannerLauncher, AuthManager authManager, SolutionViewModel solutionViewModel) {
    return new DisposableViewModel(application, repository, deviceStore, targetStore, scannerLauncher, authManager, solutionViewModel);
  }

  /**
   * Like createDisposableViewModel, but without the device store and scanner launcher.
   */
  static ViewModel createAddTargetViewModel(Application application, PendingRepository repository, PendingTargetStore targetStore, AuthManager authManager, SolutionViewModel solutionViewModel) {
    return new AddTargetViewModel(application, repository, targetStore, authManager, solutionViewModel);
  }

  /**
   * The parameter order differs from the other two: the auth manager and scanner come before the
   * stores, and the target store comes before the device store. Callers must follow this order
   * exactly.
   */
  public static ViewModel createComboViewModel(Application application, PendingRepository repository, AuthManager authManager, BarcodeScannerLauncher scannerLauncher, PendingTargetStore targetStore, PendingDeviceStore deviceStore, SolutionSelectionModel solutionSelection) {
    return new TargetViewModel(application, repository, authManager, scannerLauncher, targetStore, deviceStore, solutionSelection);
  }
}
