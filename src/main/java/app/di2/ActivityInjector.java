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

  /**
   * The screens call inject(this); each overload hands over to the method above for its type.
   */
  default void inject(SolutionInfoFragment fragment) { injectComboPanel(fragment); }

  default void inject(OutputsFragment fragment) { injectComboView(fragment); }

  default void inject(TargetFormFragment fragment) { injectComboCard(fragment); }

  default void inject(TargetGroupActivity activity) { injectTargetGroup(activity); }

  default void inject(SolutionSensorFragment fragment) { injectComboDialog(fragment); }

  default void inject(SensorDetailFragment fragment) { injectComboTarget(fragment); }

  default void inject(GroupItem groupItem) { injectGroupItem(groupItem); }

  default void inject(TargetDetailFragment fragment) { injectComboWidget(fragment); }

  default void inject(GroupEditor groupEditor) { injectGroupEditor(groupEditor); }

  default void inject(TargetFragment fragment) { injectComboSheet(fragment); }

  default void inject(AddSensorTargetActivity activity) { injectAddSensorTarget(activity); }

  default void inject(SensorTargetActivity activity) { injectSensorTarget(activity); }
}
