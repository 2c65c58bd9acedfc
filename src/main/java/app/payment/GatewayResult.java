/*
 * An immutable pair of an outcome flag and its message, both set once in the constructor.
 */
package app.payment;

/**
 * The answer of PaymentGateway.authenticate.
 */
public class GatewayResult {
    public final boolean success;
    public final String message;

    public GatewayResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
