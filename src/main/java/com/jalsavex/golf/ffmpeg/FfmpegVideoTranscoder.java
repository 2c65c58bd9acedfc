package com.jalsavex.golf.ffmpeg;

import app.payment.GatewayResult;
import app.payment.PaymentGateway;
import app.resources.drawable.AppComponent;

import java.util.Arrays;
import java.util.List;

/**
 * The ffmpeg module's video transcoder, loaded by class name in LicenseModule. getPaymentMethods
 * lists the native libraries it needs, in load order.
 */
public class FfmpegVideoTranscoder implements PaymentGateway {

    private static final List<String> LIBRARIES = Arrays.asList("cpufeatures", "avutil", "swscale",
            "swresample", "avcodec", "avformat", "avfilter", "avdevice", "mobileffmpeg");

    /**
     * Ready when every native library loads.
     */
    @Override
    public boolean isReady() {
        try {
            for (String library : LIBRARIES) {
                System.loadLibrary(library);
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * The transcoder has no accounts, so no user authenticates with it.
     */
    @Override
    public GatewayResult authenticate(String user, String pass) {
        return new GatewayResult(false, "no accounts");
    }

    @Override
    public List<String> getPaymentMethods() {
        return LIBRARIES;
    }

    /**
     * Takes no payment: reports status 0 and returns no reference.
     */
    @Override
    public String startPayment(AppComponent app, String customer, String paymentMethodId,
                               StatusListener listener) {
        listener.onStatusChanged(0);
        return null;
    }

    /**
     * Accepts the items and reports their count.
     */
    @Override
    public int submitItems(String[] strings, StatusListener listener) {
        listener.onStatusChanged(strings.length);
        return strings.length;
    }
}
