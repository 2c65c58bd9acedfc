package lib.sos.app.core.base.catalog;

/**
 * A product of the store catalog, found by its type and code.
 */
public class CatalogProduct {
    public CatalogType type;
    public String code;
}
