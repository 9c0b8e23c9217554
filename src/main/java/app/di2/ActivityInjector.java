/*
 * Declares the injection entry points for twelve combo and group screens. Each abstract injectX
 * takes one screen type. A matching default inject overload forwards to that method, so a screen
 * can call inject(this). Java picks the overload at compile time from the argument's declared
 * type, so the caller must hold the screen as its own class.
 */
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
 * In DaggerActivityComponent every method injects the same thing, a ViewModelProvider.Factory.
 */
public interface ActivityInjector {
  /**
   * Implementations supply these twelve methods. The default overloads below only forward, so any
   * injection work belongs here.
   */
  void injectSolutionInfo(SolutionInfoFragment solutionInfoFragment);

  void injectOutputs(OutputsFragment outputsFragment);

  void injectTargetForm(TargetFormFragment targetFormFragment);

  void injectTargetGroup(TargetGroupActivity targetGroupActivity);

  void injectSolutionSensor(SolutionSensorFragment solutionSensorFragment);

  void injectSensorDetail(SensorDetailFragment sensorDetailFragment);

  void injectGroupItem(GroupItem groupItem);

  void injectTargetDetail(TargetDetailFragment targetDetailFragment);

  void injectGroupEditor(GroupEditor groupEditor);

  void injectTarget(TargetFragment targetFragment);

  void injectAddSensorTarget(AddSensorTargetActivity addSensorTargetActivity);

  void injectSensorTarget(SensorTargetActivity sensorTargetActivity);

  /**
   * The screens call inject(this); each overload hands over to the method above for its type.
   */
  default void inject(SolutionInfoFragment fragment) { injectSolutionInfo(fragment); }

  /**
   * A reference declared as a shared supertype, such as a plain fragment, matches none of these
   * overloads and does not compile.
   */
  default void inject(OutputsFragment fragment) { injectOutputs(fragment); }

  default void inject(TargetFormFragment fragment) { injectTargetForm(fragment); }

  default void inject(TargetGroupActivity activity) { injectTargetGroup(activity); }

  default void inject(SolutionSensorFragment fragment) { injectSolutionSensor(fragment); }

  default void inject(SensorDetailFragment fragment) { injectSensorDetail(fragment); }

  default void inject(GroupItem groupItem) { injectGroupItem(groupItem); }

  default void inject(TargetDetailFragment fragment) { injectTargetDetail(fragment); }

  default void inject(GroupEditor groupEditor) { injectGroupEditor(groupEditor); }

  default void inject(TargetFragment fragment) { injectTarget(fragment); }

  default void inject(AddSensorTargetActivity activity) { injectAddSensorTarget(activity); }

  default void inject(SensorTargetActivity activity) { injectSensorTarget(activity); }
}
