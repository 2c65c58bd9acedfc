package app.mobile.modules.ticket.upload;

/**
 * The state of one video upload: what it is for, the video, the step reached (1-4, 4 = sent),
 * the progress percentage and the error (a string resource name or a message), empty when none.
 */
public class UploadStatus {
    public String type;
    public int lessonId;
    public String paymentType;
    public CutVideoResult video;
    public int step;
    public int progress;
    public String error;
}
