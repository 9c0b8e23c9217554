/*
 * Builder contract for the AppComponent graph: setModule supplies the AppGraph, then build.
 */
package app.di2;

import app.di.AppGraph;

public interface HomeComponent extends AppComponent {

  public interface HomeComponentBuilder {

    HomeComponentBuilder setModule(AppGraph appGraph);

    HomeComponent build();
  }
}
