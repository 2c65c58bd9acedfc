/*
 * The two kinds a catalog product can have: PRODUCT or SUBSCRIPTION.
 */
package lib.sos.app.core.base.catalog;

public enum CatalogType {
    PRODUCT, SUBSCRIPTION
}
