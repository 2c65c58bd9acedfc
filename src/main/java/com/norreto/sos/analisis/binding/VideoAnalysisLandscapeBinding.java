/*
 * Abstract binding for a second video player layout. It keeps final references to its buttons,
 * frames, text views and the synced player view, plus protected state fields for a user, an
 * analysis state, an index, a label and a set of flags. The class declares no setters or getters,
 * so the state fields can be read and written only by subclasses or by code in the same package.
 * The constructor fills the view fields once.
 */
package com.norreto.sos.analisis.binding;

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
import com.norreto.sos.core.model.User;

public abstract class VideoAnalysisLandscapeBinding extends ViewDataBinding {

  /**
   * State fields start at the Java defaults, null for mAnalysisState, mLabel and mUser, false for
   * the flags and 0 for mIndex, and nothing in this class changes them.
   */
  protected AnalysisState mAnalysisState;

  protected boolean mIsBookmarked;

  protected boolean mIsDrawing;

  protected int mIndex;

  protected boolean mIsMarked;

  protected boolean mIsHighlighted;

  protected boolean mIsPrivate;

  protected String mLabel;

  protected boolean mIsExpanded;

  protected boolean mIsTimerRunning;

  protected boolean mIsEditing;

  protected boolean mIsReadOnly;

  protected boolean mIsCompleted;

  protected boolean mIsPinned;

  protected boolean mIsSharing;

  protected User mUser;

  /**
   * View fields are final, so each keeps the instance passed to the constructor for the life of
   * the binding; none is checked for null here.
   */
  public final ImageButton homeButton;

  public final ImageButton menuButton;

  public final ImageButton zoomButton;

  public final ImageButton volumeButton;

  public final ConstraintLayout topLayout;

  public final LinearLayout controlsLayout;

  public final ImageButton skipBackButton;

  public final ImageButton skipForwardButton;

  public final ImageButton captureButton;

  public final Button confirmButton;

  public final ImageButton gridButton;

  public final ImageButton listButton;

  public final ImageButton mapButton;

  public final ConstraintLayout infoLayout;

  public final FrameLayout playerFrame;

  public final FrameLayout overlayFrame;

  public final ImageButton flipButton;

  public final ImageButton rotateButton;

  public final ImageButton stopButton;

  /**
   * durationText and counterText are the two TextView fields; nothing in this class writes text to
   * them.
   */
  public final TextView durationText;

  public final ImageButton loopButton;

  public final ImageButton shuffleButton;

  public final ImageButton repeatButton;

  public final ImageButton chapterButton;

  public final ImageButton bookmarkButton;

  public final ImageButton noteListButton;

  public final LinearLayout footerLayout;

  public final ImageButton trimButton;

  public final ImageButton cutButton;

  public final ImageButton copyButton;

  public final ImageButton pasteButton;

  public final TextView counterText;

  public final ImageButton undoRedoButton;

  public final ImageButton clearButton;

  public final SyncControllerVideoView syncPlayerView;

  public final ImageButton speedUpButton;

  public final ImageButton speedDownButton;

  public final ImageButton fitButton;

  public final ImageButton fullButton;

  /**
   * Arguments are positional and many share the ImageButton type, so swapping two of them still
   * compiles but binds each field to the other button; callers must keep this exact order.
   */
  protected VideoAnalysisLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton homeButton, ConstraintLayout cardLayout, ConstraintLayout contentLayout,
      ImageButton menuButton, ImageButton zoomButton, ImageButton volumeButton,
      TableLayout controlsTable, ConstraintLayout topLayout, ControllerVideoView videoView,
      LinearLayout controlsLayout, ImageButton skipBackButton, DrawingVideoView drawingVideoView,
      ImageButton skipForwardButton, ImageButton captureButton, Button confirmButton,
      ImageButton gridButton, ImageButton listButton, ImageButton mapButton,
      ConstraintLayout infoLayout, FrameLayout playerFrame, FrameLayout overlayFrame,
      ImageView closeButton, ImageButton flipButton, ConstraintLayout counterMenu,
      ImageButton rotateButton, ImageButton stopButton, TextView durationText,
      ImageButton loopButton, ImageButton shuffleButton, ImageButton repeatButton,
      ImageButton chapterButton, ImageButton bookmarkButton, ImageButton noteListButton,
      ImageView playerBackButton, LinearLayout footerLayout, ImageButton trimButton,
      ImageButton cutButton, ImageButton copyButton, ImageButton pasteButton, TextView counterText,
      ImageButton undoRedoButton, ImageButton clearButton, SyncControllerVideoView syncPlayerView,
      ImageButton speedUpButton, ScrollView sidePanelScroll, LinearLayout sidePanelLayout,
      ImageButton speedDownButton, ImageButton fitButton, ImageButton fullButton) {
    // super runs first, as Java requires, and sets up the base binding with _localFieldCount
    // observer slots before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeButton = homeButton;
    this.menuButton = menuButton;
    this.zoomButton = zoomButton;
    this.volumeButton = volumeButton;
    this.topLayout = topLayout;
    this.controlsLayout = controlsLayout;
    this.skipBackButton = skipBackButton;
    this.skipForwardButton = skipForwardButton;
    this.captureButton = captureButton;
    this.confirmButton = confirmButton;
    this.gridButton = gridButton;
    this.listButton = listButton;
    this.mapButton = mapButton;
    this.infoLayout = infoLayout;
    this.playerFrame = playerFrame;
    this.overlayFrame = overlayFrame;
    this.flipButton = flipButton;
    this.rotateButton = rotateButton;
    this.stopButton = stopButton;
    this.durationText = durationText;
    this.loopButton = loopButton;
    this.shuffleButton = shuffleButton;
    this.repeatButton = repeatButton;
    this.chapterButton = chapterButton;
    this.bookmarkButton = bookmarkButton;
    this.noteListButton = noteListButton;
    this.footerLayout = footerLayout;
    this.trimButton = trimButton;
    this.cutButton = cutButton;
    this.copyButton = copyButton;
    this.pasteButton = pasteButton;
    this.counterText = counterText;
    this.undoRedoButton = undoRedoButton;
    this.clearButton = clearButton;
    this.syncPlayerView = syncPlayerView;
    this.speedUpButton = speedUpButton;
    this.speedDownButton = speedDownButton;
    this.fitButton = fitButton;
    this.fullButton = fullButton;
  }
}
