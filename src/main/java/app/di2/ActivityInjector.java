package app.di2;

import com.welravia.aware.main.combo.AddSensorTargetActivity;
import com.welravia.aware.main.combo.OutputsFragment;
import com.welravia.aware.main.combo.SensorDetailFragment;
import com.welravia.aware.main.combo.SensorTargetActivity;
import com.welravia.aware.main.combo.SolutionInfoFragment;
import com.welravia.aware.main.combo.SolutionSensorFragment;
import com.welravia.aware.main.combo.TargetDetailFragment;
import com.welravia.aware.main.combo.TargetFormFragment;
import com.welravia.aware.main.combo.TargetFragment;
import com.welravia.aware.main.home.group.GroupEditor;
import com.welravia.aware.main.home.group.GroupItem;
import com.welravia.aware.main.home.group.TargetGroupActivity;

/**
 * In DaggerActivityComponent every method injects the same thing, a ViewModelProvider.Factory. The
 * method names do not follow the parameter types; for example, injectComboSheet takes a
 * TargetFragment.
 */
public interface ActivityInjector {
  void injectComboPanel(SolutionInfoFragment solutionInfoFragment);

  void injectComboView(OutputsFragment createWidgetFragment);

  void injectComboCard(TargetFormFragment createComboFragment);

  void injectTargetGroup(TargetGroupActivity targetGroupActivity);

  void injectComboDialog(SolutionSensorFragment deviceFragment);

  void injectComboTarget(SensorDetailFragment deviceViewFragment);

  void injectGroupItem(GroupItem groupItem);

  void injectComboWidget(TargetDetailFragment homeTargetListFragment);

  void injectGroupEditor(GroupEditor groupEditor);

  void injectComboSheet(TargetFragment updateComboFragment);

  void injectAddSensorTarget(AddSensorTargetActivity addSensorTargetActivity);

  void injectSensorTarget(SensorTargetActivity sensorTargetActivity);
}
