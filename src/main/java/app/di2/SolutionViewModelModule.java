/*
 * Builds a new SolutionViewModel around the given repository on every call.
 */
package app.di2;

import app.helper.PendingRepository;

import com.welravia.aware.main.home.SolutionViewModel;

class SolutionViewModelModule {

  static SolutionViewModel create(PendingRepository repository) {
    return new SolutionViewModel(repository);
  }

}
