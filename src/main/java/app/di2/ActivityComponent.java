package app.di2;

import app.di.AppGraph;

public interface ActivityComponent extends ActivityInjector {

  /**
   * setSolutionId and setPropertyId take primitive long and are required. The boxed Long ids and the
   * name may be null or omitted.
   */
  public interface ActivityComponentBuilder {

    ActivityComponentBuilder setSolutionId(long id);

    ActivityComponentBuilder setPropertyId(long id);

    ActivityComponentBuilder setCustomerId(Long id);

    ActivityComponentBuilder setName(String name);

    ActivityComponentBuilder setTargetId(Long id);

    ActivityComponentBuilder setTargetGroupId(Long id);

    ActivityComponentBuilder setModule(AppGraph module);

    ActivityComponentBuilder setComponent(AppComponent component);

    ActivityInjector build();
  }
}
