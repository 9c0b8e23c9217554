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
   * Copies the four ids into a new PendingTargetStore: firstId as solution id, secondId as
   * property id, thirdId as selected target id, fourthId as target group id.
   */
  static PendingTargetStore createTargetData(Long firstId, Long secondId, Long thirdId, Long fourthId) {
    PendingTargetStore storage = new PendingTargetStore();
    storage.setSolutionId(firstId);
    storage.setPropertyId(secondId);
    storage.setSelectedTargetId(thirdId);
    storage.setTargetGroupId(fourthId);
    return storage;
  }

  /**
   * Each factory method here returns a new instance, so two calls yield two separate view models.
   */
  static ViewModel createSensorViewModel(Application application, PendingRepository repository, PendingDeviceStore storage, PendingTargetStore selectedTarget, BarcodeScannerLauncher scannerLauncher, AuthManager settingsStore, SolutionViewModel comboViewModel) {
    return new DisposableViewModel(application, repository, storage, selectedTarget, scannerLauncher, settingsStore, comboViewModel);
  }

  static ViewModel createTargetAddViewModel(Application application, PendingRepository repository, PendingTargetStore targetStore, AuthManager settingsStore, SolutionViewModel solutionViewModel) {
    return new AddTargetViewModel(application, repository, targetStore, settingsStore, solutionViewModel);
  }

  public static ViewModel createComboViewModel(Application application, PendingRepository repository, AuthManager authManager, BarcodeScannerLauncher scannerLauncher, PendingTargetStore selectedTarget, PendingDeviceStore storeObject, SolutionSelectionModel combo) {
    return new TargetViewModel(application, repository, authManager, scannerLauncher, selectedTarget, storeObject, combo);
  }
}
