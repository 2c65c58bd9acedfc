package lib.modules.payments;

import java.util.Collections;
import java.util.List;

import app.payment.GatewayResult;
import app.payment.PaymentGateway;
import app.resources.drawable.AppComponent;

/**
 * Billing stand-in (a billing service is not rebuilt): it offers no payment method and answers
 * every payment as unpaid.
 */
public class DefaultPaymentGateway implements PaymentGateway {
    public static final int STATUS_UNPAID = 0;

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public GatewayResult authenticate(String user, String pass) {
        return new GatewayResult(false, "unpaid");
    }

    @Override
    public List<String> getPaymentMethods() {
        return Collections.emptyList();
    }

    @Override
    public String startPayment(AppComponent app, String customer, String paymentMethodId, StatusListener listener) {
        listener.onStatusChanged(STATUS_UNPAID);
        return null;
    }

    @Override
    public int submitItems(String[] strings, StatusListener listener) {
        listener.onStatusChanged(STATUS_UNPAID);
        return STATUS_UNPAID;
    }
}
