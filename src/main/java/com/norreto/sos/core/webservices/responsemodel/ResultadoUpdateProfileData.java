package com.norreto.sos.core.webservices.responsemodel;

import java.util.Map;

/** The backend's reply to a profile update: the saved profile, or an error. */
public class ResultadoUpdateProfileData {
  public Map<String, String> datosPerfil;
  public String error;
}
