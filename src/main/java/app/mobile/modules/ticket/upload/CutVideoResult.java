package app.mobile.modules.ticket.upload;

import java.io.Serializable;

/** The video that the video cut produced, ready to upload. */
public class CutVideoResult implements Serializable {
    public String path;
}
