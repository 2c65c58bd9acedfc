/*
 * Creates the tutor and video transcoder implementations by loading classes by name and calling
 * their no-argument constructors, then caches them. After the first success, each provider returns
 * the cached instance. If loading, construction or the cast fails with one of the listed
 * exceptions, the error is logged and the field stays null, so a later call tries again.
 */
package app.licence.di;

import app.util.Logger;
import app.payment.PaymentGateway;
import app.licence.api.AnalisisTutor;

public class LicenseModule {

    private AnalisisTutor analisisTutor = null;
    private PaymentGateway videoTranscoder = null;

    public AnalisisTutor provideAnalisisTutor(LicenseComponent component) {

        // Only a non-null instance is cached, so a failed attempt is repeated on the next call.
        if (this.analisisTutor != null)
            return this.analisisTutor;

        try {

            final Class<?> analisisTutorImplClass = Class.forName("com.jalsavex.golf.ffmpeg.AnalisisTutorImpl");

            // Class.newInstance needs an accessible no-argument constructor; without one,
            // InstantiationException or IllegalAccessException lands in the catch.
            this.analisisTutor = (AnalisisTutor) analisisTutorImplClass.newInstance();

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                ClassCastException e) {
            Logger.error("BaseModule", e);
        }
        return this.analisisTutor;
    }

    public PaymentGateway provideVideoTranscoder(LicenseComponent component) {

        if (this.videoTranscoder != null)
            return this.videoTranscoder;

        try {

            final Class<?> ffmpegTranscoderClass = Class.forName("com.jalsavex.golf.ffmpeg.FfmpegVideoTranscoder");
            // A loaded class that does not implement PaymentGateway raises ClassCastException
            // here, and that is caught as well.
            this.videoTranscoder = (PaymentGateway) ffmpegTranscoderClass.newInstance();

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                ClassCastException e) {
            Logger.error("BaseModule", e);
        }
        return this.videoTranscoder;
    }
}
