/*
 * Implements ModuleRegistry.Module and declares no members of its own.
 */
package lib.sos.app.extras.module.impl;

import lib.sos.app.core.base.module.ModuleRegistry;

public class ExtrasModule implements ModuleRegistry.Module {
}
