package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.combo.SolutionSelectionModel;

class ComboFactory {

  /**
   * Setter names differ from parameter names: groupId goes to setTargetGroupId, deviceId goes to
   * selectTargetId, and the String name goes to selectDeviceId.
   */
  static SolutionSelectionModel create(Long solutionId, Long groupId, Long deviceId, String name, PendingRepository notifier) {
    SolutionSelectionModel model = new SolutionSelectionModel(notifier);
    model.setTargetGroupId(groupId);
    model.setSolutionId(solutionId);
    model.selectTargetId(deviceId);
    model.selectDeviceId(name);
    return model;
  }
}
