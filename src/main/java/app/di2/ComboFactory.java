/*
 * Builds a new SolutionSelectionModel on the given repository. It applies the target group,
 * solution, target and name selections in that order, then returns the model.
 */
package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.combo.SolutionSelectionModel;

class ComboFactory {

  /**
   * The String name goes to selectDeviceId.
   */
  static SolutionSelectionModel create(Long solutionId, Long targetGroupId, Long targetId, String name, PendingRepository repository) {
    SolutionSelectionModel model = new SolutionSelectionModel(repository);
    model.setTargetGroupId(targetGroupId);
    model.setSolutionId(solutionId);
    model.selectTargetId(targetId);
    model.selectDeviceId(name);
    return model;
  }
}
