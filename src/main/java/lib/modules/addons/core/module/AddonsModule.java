/*
 * A marker module for the registry; it declares no members or behavior.
 */
package lib.modules.addons.core.module;

import lib.sos.app.core.base.module.ModuleRegistry;

public class AddonsModule implements ModuleRegistry.Module {
}
