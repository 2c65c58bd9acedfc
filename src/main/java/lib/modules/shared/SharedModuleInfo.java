/*
 * Holds the shared module's string id as a constant.
 */
package lib.modules.shared;

public final class SharedModuleInfo {
    public static final String ID = "shared";
}
