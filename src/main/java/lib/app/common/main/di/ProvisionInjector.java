package lib.app.common.main.di;

import app.di2.ComponentFactory;

/**
 * The name SolutionsFragment casts the application to; it offers what ComponentFactory offers.
 */
public interface ProvisionInjector extends ComponentFactory {
}
