/*
 * Implements FeatureProvider and declares no members of its own, adding nothing.
 */
package lib.sos.app.features;

import lib.sos.app.core.base.FeatureProvider;

public class DefaultFeatureProvider implements FeatureProvider {
}
