/*
 * Hands out one shared Retrofit service for the profile update call, which posts the cookie and a
 * map of profile fields as a form.
 */
package app.mobile.modules.core.webservice;

import com.norreto.sos.core.webservices.responsemodel.ResultadoUpdateProfileData;

import java.util.Map;

import lib.sos.app.core.ws.WebServices;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Client of the backend's profile calls, at the base URL the web services were set up with. */
public class ApiClient {
  public interface Service {
    @FormUrlEncoded
    @POST("profile/update")
    Call<ResultadoUpdateProfileData> updateProfile(@Field("cookie") String cookie, @FieldMap Map<String, String> fields);
  }

  private static Service service;
  private static String serviceUrl;

  public static synchronized Service getService() {
    String url = WebServices.getBaseUrl();
    // Rebuilt when the WebServices base URL changes, so a later URL is never served by a stale
    // client; synchronized keeps two threads from building at once.
    if (service == null || !url.equals(serviceUrl)) {
      service = WebServices.create(Service.class);
      serviceUrl = url;
    }
    return service;
  }
}
