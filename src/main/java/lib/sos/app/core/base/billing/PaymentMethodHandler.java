/*
 * A marker interface for payment method handlers; it declares no methods.
 */
package lib.sos.app.core.base.billing;

public interface PaymentMethodHandler {
}
