/*
 * Abstract binding for a video analysis screen. It holds final references to the player view,
 * drawing view, sync view and many control buttons, plus protected state fields for playback,
 * drawing, upload, ticket and user data. Every state value has an abstract setter that the
 * implementing class supplies. The matching getter here only returns the protected field, so a
 * getter reflects whatever the implementation stored and nothing more.
 */
package com.norreto.sos.analisis.binding;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norreto.sos.analisis.state.AnalysisState;
import com.norreto.sos.analisis.view.ControllerVideoView;
import com.norreto.sos.analisis.view.DrawingVideoView;
import com.norreto.sos.analisis.view.SyncControllerVideoView;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;

import java.io.File;

public abstract class VideoAnalysisBinding extends ViewDataBinding {

  /**
   * Has a setter but no getter, unlike every other state field here, so it is reachable only
   * through the protected field.
   */
  protected AnalysisState mAnalysisState;

  protected AnalysisEntity mAnalysisEntity;

  protected boolean mIsDrawingEnabled;

  protected String mName;

  protected String mSubtitle;

  protected boolean mIsSyncing;

  protected boolean mIsSubtitled;

  protected boolean mIsPaused;

  /**
   * mDuration, mEndTime, mStartTime, mSessionId and mLastPosition are long while mPosition is int,
   * so passing a long value to setPosition needs an explicit narrowing cast.
   */
  protected long mDuration;

  protected long mEndTime;

  protected boolean mIsFullscreen;

  protected int mPosition;

  protected boolean mIsPlaying;

  protected boolean mIsLoading;

  /**
   * getTicket and getLastTicket read separate fields, so the current and last ticket are kept
   * apart and neither is derived from the other here.
   */
  protected Ticket mTicket;

  /**
   * The video can be held both as a File and as a Uri, each with its own setter and getter; this
   * class does not derive either from the other.
   */
  protected File mVideoFile;

  protected boolean mIsSelected;

  protected long mSessionId;

  protected Ticket mLastTicket;

  protected boolean mIsFinished;

  protected long mLastPosition;

  protected Uri mVideoUri;

  protected boolean mIsUploading;

  protected boolean mIsMuted;

  protected boolean mIsRecording;

  protected long mStartTime;

  /**
   * Until a setter writes them, the reference fields such as mUser, mTicket, mName and mVideoUri
   * are null and the primitives are false or zero, and the getters return those defaults
   * unchanged.
   */
  protected User mUser;

  /**
   * View fields are final and assigned once in the constructor, so for its whole life the binding
   * points at the views it was created with.
   */
  public final ImageButton rewindButton;

  public final ImageButton forwardButton;

  public final ImageButton playButton;

  public final ImageButton pauseButton;

  public final TableLayout controlsTable;

  public final ConstraintLayout rootLayout;

  public final ControllerVideoView videoView;

  public final LinearLayout toolbarLayout;

  public final ImageButton fullscreenButton;

  public final DrawingVideoView drawingVideoView;

  public final ImageButton undoButton;

  public final ImageButton redoButton;

  public final Button saveButton;

  public final ImageButton eraseButton;

  public final ImageButton colorButton;

  public final ImageButton penButton;

  public final ConstraintLayout videoContainerLayout;

  public final FrameLayout videoFrame;

  public final FrameLayout drawingFrame;

  public final ImageView thumbnailImage;

  public final ImageButton shareButton;

  public final ImageButton muteButton;

  public final ImageButton speedButton;

  public final TextView timeText;

  public final ImageButton nextButton;

  public final ImageButton previousButton;

  public final ImageButton zoomInButton;

  public final ImageButton zoomOutButton;

  public final ImageButton markerButton;

  public final ImageButton noteButton;

  public final ImageView overlayImage;

  public final LinearLayout bottomBar;

  public final ImageButton lockButton;

  public final ImageButton cameraButton;

  public final ImageButton exportButton;

  public final ImageButton importButton;

  public final TextView titleText;

  public final ImageButton closeButton;

  public final ImageButton backButton;

  public final SyncControllerVideoView syncVideoView;

  public final ImageButton syncButton;

  public final LinearLayout sideBar;

  public final ImageButton helpButton;

  public final ImageButton settingsButton;

  public final ImageButton infoButton;

  /**
   * Parameters are positional and many share the ImageButton type, so a caller that swaps two of
   * them still compiles but binds each field to the other button. super runs first and sizes the
   * base class's observer slots from _localFieldCount.
   */
  protected VideoAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton rewindButton, ConstraintLayout cacheLayout, ConstraintLayout contentLayout,
      ImageButton forwardButton, ImageButton playButton, ImageButton pauseButton,
      TableLayout controlsTable, ConstraintLayout rootLayout, ControllerVideoView videoView,
      LinearLayout toolbarLayout, ImageButton fullscreenButton, DrawingVideoView drawingVideoView,
      ImageButton undoButton, ImageButton redoButton, Button saveButton, ImageButton eraseButton,
      ImageButton colorButton, ImageButton penButton, ConstraintLayout videoContainerLayout,
      FrameLayout videoFrame, FrameLayout drawingFrame, ImageView thumbnailImage,
      ImageButton shareButton, ConstraintLayout titleLayout, ImageButton muteButton,
      ImageButton speedButton, TextView timeText, ImageButton nextButton,
      ImageButton previousButton, ImageButton zoomInButton, ImageButton zoomOutButton,
      ImageButton markerButton, ImageButton noteButton, ImageView overlayImage,
      LinearLayout bottomBar, ImageButton lockButton, ImageButton cameraButton,
      ImageButton exportButton, ImageButton importButton, TextView titleText,
      ImageButton closeButton, ImageButton backButton, SyncControllerVideoView syncVideoView,
      ImageButton syncButton, ScrollView sideScroll, LinearLayout sideBar, ImageButton helpButton,
      ImageButton settingsButton, ImageButton infoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.controlsTable = controlsTable;
    this.rootLayout = rootLayout;
    this.videoView = videoView;
    this.toolbarLayout = toolbarLayout;
    this.fullscreenButton = fullscreenButton;
    this.drawingVideoView = drawingVideoView;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.saveButton = saveButton;
    this.eraseButton = eraseButton;
    this.colorButton = colorButton;
    this.penButton = penButton;
    this.videoContainerLayout = videoContainerLayout;
    this.videoFrame = videoFrame;
    this.drawingFrame = drawingFrame;
    this.thumbnailImage = thumbnailImage;
    this.shareButton = shareButton;
    this.muteButton = muteButton;
    this.speedButton = speedButton;
    this.timeText = timeText;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.markerButton = markerButton;
    this.noteButton = noteButton;
    this.overlayImage = overlayImage;
    this.bottomBar = bottomBar;
    this.lockButton = lockButton;
    this.cameraButton = cameraButton;
    this.exportButton = exportButton;
    this.importButton = importButton;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.syncVideoView = syncVideoView;
    this.syncButton = syncButton;
    this.sideBar = sideBar;
    this.helpButton = helpButton;
    this.settingsButton = settingsButton;
    this.infoButton = infoButton;
  }

  public abstract void setSessionId(long sessionId);

  public abstract void setStartTime(long startTime);

  /**
   * No field or getter here backs the cookie; whatever setCookie keeps is held by the
   * implementation.
   */
  public abstract void setCookie(AuthCookie cookie);

  public abstract void setUploading(boolean isUploading);

  public abstract void setPlaying(boolean isPlaying);

  public abstract void setUser(User user);

  public abstract void setName(String name);

  public abstract void setPosition(int position);

  public abstract void setFullscreen(boolean isFullscreen);

  public abstract void setMuted(boolean isMuted);

  public abstract void setEndTime(long endTime);

  public abstract void setAnalysisEntity(AnalysisEntity analysisEntity);

  public abstract void setTicket(Ticket ticket);

  public abstract void setVideoUri(Uri videoUri);

  public abstract void setLoading(boolean isLoading);

  public abstract void setPaused(boolean isPaused);

  public abstract void setSyncing(boolean isSyncing);

  public abstract void setRecording(boolean isRecording);

  public abstract void setFinished(boolean isFinished);

  public abstract void setAnalysisState(AnalysisState analysisState);

  public abstract void setDrawingEnabled(boolean isDrawingEnabled);

  public abstract void setSubtitle(String subtitle);

  public abstract void setDuration(long duration);

  public abstract void setSubtitled(boolean isSubtitled);

  public abstract void setLastTicket(Ticket ticket);

  public abstract void setLastPosition(long lastPosition);

  public abstract void setSelected(boolean isSelected);

  public abstract void setVideoFile(File videoFile);

  /**
   * Getters are plain reads with no synchronization and the fields are not volatile, so a value a
   * setter wrote on another thread is not guaranteed to be visible here.
   */
  public Ticket getTicket() {
    return mTicket;
  }

  public User getUser() {
    return mUser;
  }

  public String getName() {
    return mName;
  }

  public int getPosition() {
    return mPosition;
  }

  public boolean isFullscreen() {
    return mIsFullscreen;
  }

  public boolean isFinished() {
    return mIsFinished;
  }

  /**
   * isPlaying and isPaused read two independent booleans, so this class allows both to be true, or
   * both false, at the same time.
   */
  public boolean isPlaying() {
    return mIsPlaying;
  }

  public long getSessionId() {
    return mSessionId;
  }

  public AnalysisEntity getAnalysisEntity() {
    return mAnalysisEntity;
  }

  public Ticket getLastTicket() {
    return mLastTicket;
  }

  public Uri getVideoUri() {
    return mVideoUri;
  }

  public boolean isSyncing() {
    return mIsSyncing;
  }

  public boolean isSubtitled() {
    return mIsSubtitled;
  }

  public File getVideoFile() {
    return mVideoFile;
  }

  public boolean isUploading() {
    return mIsUploading;
  }

  public boolean isPaused() {
    return mIsPaused;
  }

  public boolean isRecording() {
    return mIsRecording;
  }

  public boolean isLoading() {
    return mIsLoading;
  }

  public boolean isDrawingEnabled() {
    return mIsDrawingEnabled;
  }

  /**
   * getSubtitle returns the text in mSubtitle while isSubtitled returns the separate boolean
   * mIsSubtitled; this class does not keep the two in step.
   */
  public String getSubtitle() {
    return mSubtitle;
  }

  public long getDuration() {
    return mDuration;
  }

  public long getEndTime() {
    return mEndTime;
  }

  public boolean isMuted() {
    return mIsMuted;
  }

  public boolean isSelected() {
    return mIsSelected;
  }

  /**
   * getStartTime and getEndTime return the raw longs with no check that the start comes before the
   * end.
   */
  public long getStartTime() {
    return mStartTime;
  }

  public long getLastPosition() {
    return mLastPosition;
  }
}
