package app.di2;

import app.di.AppGraph;

public interface ActivityComponent extends ActivityInjector {

  /**
   * setFirstId and setSecondId take primitive long and are required. The boxed Long ids and the
   * name may be null or omitted.
   */
  public interface ActivityComponentBuilder {

    ActivityComponentBuilder setFirstId(long id);

    ActivityComponentBuilder setSecondId(long id);

    ActivityComponentBuilder setThirdId(Long id);

    ActivityComponentBuilder setName(String name);

    ActivityComponentBuilder setFourthId(Long id);

    ActivityComponentBuilder setFifthId(Long id);

    ActivityComponentBuilder setModule(AppGraph module);

    ActivityComponentBuilder setComponent(AppComponent component);

    ActivityInjector build();
  }
}
