/*
 * Contract for a payment backend: a readiness check, authentication, listing payment methods,
 * starting a payment and submitting items. Status changes come back through StatusListener as int
 * codes, and readiness is delivered through GatewayCallback.
 */
package app.payment;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.task.ResultCallback;

import java.util.List;

public interface PaymentGateway {
  boolean isReady();
  GatewayResult authenticate(String user, String pass);
  List<String> getPaymentMethods();
  String startPayment(AppComponent app, String customer, String paymentMethodId, StatusListener listener);

  int submitItems(String[] strings, StatusListener listener);

  interface StatusListener {
    void onStatusChanged(int status);
  }

  interface GatewayCallback {
    void onReady(ResultCallback<PaymentGateway> listener);
  }
}
