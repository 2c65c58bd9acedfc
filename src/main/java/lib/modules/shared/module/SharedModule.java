/*
 * An empty marker module of the shared feature, for the module registry.
 */
package lib.modules.shared.module;

import lib.sos.app.core.base.module.ModuleRegistry;

public class SharedModule implements ModuleRegistry.Module {
}
