package lib.sos.app.core.base;

/**
 * Tells which optional features the app offers.
 */
public interface FeatureProvider {
}
