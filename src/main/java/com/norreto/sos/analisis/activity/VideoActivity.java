/*
 * Hosts playback of a ticket's video in a player fragment, with the ticket's diagnosis, comments
 * and a lesson pager below it and, on layouts that have the container, a master fragment beside
 * it. onCreate reads the ticket from the intent, attaches or reuses the fragments, and observes
 * the session cookie; only a valid cookie (and a tutor account in tutor-review mode) leads to
 * setupLessonPager, which builds the chat, recommendations and optional natal-chart pages. The
 * authCookie and premiumDialog fields are shared by the player listener, the share menu and the
 * lesson click callback, which all show the same subscription dialog to non-premium users. Phones
 * switch to fullscreen in landscape, and an orientation listener releases the portrait lock that
 * the back button applies when leaving fullscreen. Back steps out of fullscreen first, then hides
 * the chat overlay, then returns the pager to page 0, and only then leaves the activity.
 */
package com.norreto.sos.analisis.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.norreto.sos.analisis.AnalisisModule;
import com.norreto.sos.analisis.AnimRes;
import com.norreto.sos.analisis.LayoutRes;
import com.norreto.sos.analisis.MenuRes;
import com.norreto.sos.analisis.StringRes;
import com.norreto.sos.analisis.ViewIdRes;
import com.norreto.sos.analisis.adapter.LessonAdapter;
import com.norreto.sos.analisis.fragment.NatalChartFragmentFactory;
import com.norreto.sos.analisis.fragment.TicketMasterFragment;
import com.norreto.sos.analisis.service.AnalisisIntentService;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.view.PagerControls;
import com.norreto.sos.core.android.view.videoview.VideoPlayerListener;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.model.ticket.conocete.TicketNatalChart;
import com.norreto.sswing.AppPreferences;
import com.norreto.sswing.CommonSOSApp;
import com.norreto.sswing.activity.DossierSuscripcionActivity;
import com.norreto.sswing.pdf.PdfViewer;
import com.norreto.sswing.player.VideoPlayerFragment;

import app.dialog.LoginInfoDialog;
import app.fragment.RecommendationsFragment;
import app.viewmodel.SessionViewModel;
import commons.core.android.ui.component.share.ShareChooserCreator;
import common.LessonSelector;
import commons.device.res.BoolRes;

public class VideoActivity extends AppCompatActivity {

    /**
     * Puts the ticket under the "video" extra that onCreate reads back as a Serializable; the
     * ticket must be present, because onCreate uses it without a null check.
     */
    public static Intent createVideoIntent(Context context, Ticket ticket) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video", ticket);
        intent.putExtra("tipo_video", 3);
        return intent;
    }

    /**
     * The tutor-review flag skips the viewing quota, the analysis upload, the premium dialog on
     * play and the chat page, and it also disables paging and requires the signed-in user to be a
     * tutor.
     */
    public static Intent createTutorReviewIntent(Context context, Ticket ticket) {

        Intent intent = createVideoIntent(context, ticket);
        intent.putExtra("as_tutor_review", true);
        return intent;
    }

    /**
     * Original layout params of the video container, captured once in onCreate; fullscreen works
     * on a copy so that these can be put back unchanged when fullscreen ends.
     */
    private ConstraintLayout.LayoutParams videoLayoutParams;
    private View videoContainerView;
    private VideoPlayerFragment videoFragment;
    private TextView titleView;
    private TextView commentsView;

    /**
     * Null until the session observer delivers its first value; every premium check treats null as
     * not premium.
     */
    private AuthCookie authCookie;
    /**
     * Built once in setupLessonPager for non-tutor sessions; the master fragment's overlay
     * listener shows it in the chat container or removes it.
     */
    Fragment chatFragment;

    private Ticket ticket;
    private boolean asTutorReview;

    private PagerControls pagerControls;
    private ViewPager lessonViewPager;

    private View contentContainer;
    private View tasksContainer;
    private View masterContainer;
    private TicketMasterFragment masterFragment;

    private LessonAdapter lessonAdapter;


    /**
     * setSystemUiVisibility replaces the whole flag set, so passing only LAYOUT_STABLE clears the
     * hide flags; IMMERSIVE_STICKY lets a swipe reveal the bars for a moment without leaving
     * fullscreen.
     */
    private void applySystemUi(boolean fullscreen) {
        int uiVisibility = fullscreen ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_video);

        Toolbar toolbar = findViewById(ViewIdRes.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent callingIntent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and the null ticket would
        // then fail at the first use below.
        ticket = (Ticket) callingIntent.getSerializableExtra("video");
        asTutorReview = callingIntent.getBooleanExtra("as_tutor_review", false);

        // Only some layouts include this container, so its presence decides between the two-pane
        // and the single-pane setup.
        masterContainer = findViewById(ViewIdRes.masterContainer);
        // add/reuse master fragment
        masterFragment = (TicketMasterFragment) getSupportFragmentManager().findFragmentById(ViewIdRes.masterContainer);
        // A master fragment restored by the fragment manager into a layout without its container
        // is removed, so none is kept without a view to live in.
        if (masterContainer == null) {
            if (masterFragment != null) {
                // small screen
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(masterFragment);
                transaction.commit();
            }
        } else {
            if (masterFragment == null) {
                // add fragment to the view
                masterFragment = TicketMasterFragment.newInstance(ticket, asTutorReview);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(ViewIdRes.masterContainer, masterFragment);
                transaction.commit();
            }

            // Listeners are attached to a new master fragment and to one restored in the
            // container, which has none after recreation.
            masterFragment.overlayListener = new LessonSelector<Boolean>() {
                @Override
                public void select(Boolean enabled) {
                    if (enabled) {
                        showChatFragment(true);
                    } else {
                        removeChatFragment();
                    }
                }
            };
            // itemClickCallback is an instance field set at construction, so it is already
            // non-null here; the master list and the recommendations page share it and therefore
            // follow the same premium rules.
            masterFragment.lessonListener = itemClickCallback;
        }


        titleView = findViewById(ViewIdRes.act_video_txTitulo);
        commentsView = findViewById(ViewIdRes.act_video_txComentarios);
        videoContainerView = findViewById(ViewIdRes.videoContainer);
        // The cast requires the video container to sit directly in a ConstraintLayout.
        videoLayoutParams = (ConstraintLayout.LayoutParams) videoContainerView.getLayoutParams();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // add/reuse video fragment
        videoFragment = (VideoPlayerFragment) fragmentManager.findFragmentById(ViewIdRes.videoContainer);
        // A restored player fragment keeps the arguments it was created with, so the quota
        // preference is read only when a new fragment is built.
        if (videoFragment == null) {

            // -1 stays in place for tutor reviews and when the preference is absent; a stored
            // value of 5 becomes 5000.
            int freeViewingCoutaSeconds = -1;
            if (!asTutorReview) {
                AppPreferences preferences = new AppPreferences(this);
                int freeViewingCuotaMinutes = preferences.getInt("free_viewing_cuota", -1);
                if (freeViewingCuotaMinutes >= 0) {
                    freeViewingCoutaSeconds = 1000 * freeViewingCuotaMinutes;
                }
            }

            videoFragment = VideoPlayerFragment.newInstance(ticket.asReproducible(), freeViewingCoutaSeconds, false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(ViewIdRes.videoContainer, videoFragment);
            transaction.commit();
        }

        // The listener is set again on every onCreate because a restored player fragment comes
        // back without one.
        VideoPlayerListener playerListener = new VideoPlayerListener() {

            // Belongs to this listener instance, so the analysis service is started at most once
            // per activity instance, on the first play.
            boolean analysisSent = false;

            @Override
            public void onViewAttached(View videoView) {
            }

            @Override
            public void onPlay() {
                if (!asTutorReview) {
                    if (!analysisSent) {
                        AnalisisIntentService.start(VideoActivity.this, ticket);
                        analysisSent = true;
                    }

                    // Checked on every play, so resuming a premium video shows the dialog again
                    // for a non-premium user.
                    if (ticket.requiresPremium()) {
                        showPremiumDialog();
                    }
                }
            }

            // Pauses playback first, then shows the subscription dialog unless one is already on
            // screen; premiumDialog is the shared field, so this never stacks a second dialog on
            // one from the share menu or a lesson.
            private void showPremiumDialog() {
                if (authCookie == null || !authCookie.user.isPremium()) {
                    if (videoFragment != null) videoFragment.pause();
                    if (premiumDialog == null || !premiumDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
                        builder.setTitle(StringRes.video_completo_hazte_premium_titulo);
                        builder.setMessage(StringRes.video_completo_hazte_premium_msg);
                        builder.setPositiveButton(StringRes.video_completo_hazte_premium_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DossierSuscripcionActivity.start(VideoActivity.this);
                            }
                        });
                        builder.setNegativeButton(StringRes.video_completo_hazte_premium_button_cancelar, null);
                        premiumDialog = builder.show();
                    }
                }
            }

            @Override
            public void onStateChanged(String state, boolean programmatic) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onPremiumRequired() {
                showPremiumDialog();
            }
        };
        videoFragment.setPlayerListener(playerListener);

        contentContainer = findViewById(ViewIdRes.lyContenido);
        tasksContainer = findViewById(ViewIdRes.act_video_lyTareasDudas);
        lessonViewPager = findViewById(ViewIdRes.lessonViewPager);

        if (titleView != null) {
            titleView.setText(ticket.getDiagnostico());
        }
        if (commentsView != null) {
            commentsView.setText(ticket.getComentarios());
        }

        // monitorear el estado inicial de autenticacion
        ViewModelProviders.of(this)
                .get(SessionViewModel.class)
                .getCookie().observe(this, new Observer<AuthCookie>() {
                    @Override
                    public void onChanged(AuthCookie authCookie) {
                        // The cookie is stored before branching so that the premium checks
                        // elsewhere always see the latest session value, including a null one.
                        VideoActivity.this.authCookie = authCookie;
                        // A missing or invalid cookie shows the login dialog instead of building
                        // the pager.
                        if (authCookie == null || !authCookie.isValid()) {
                            LoginInfoDialog.showWithFinish(getSupportFragmentManager(), true);
                        } else {
                            // In tutor-review mode a non-tutor account gets an error dialog whose
                            // button finishes the activity, and the pager is never built.
                            if (asTutorReview && !authCookie.user.isTutor()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
                                builder.setTitle(StringRes.error);
                                builder.setMessage("El usuario actual no es tutor");
                                builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        VideoActivity.this.finish();
                                    }
                                });
                                builder.show();
                            } else {
                                // Later cookie emissions call this again; the null checks on
                                // pagerControls, lessonAdapter and chatFragment inside it keep the
                                // existing pager, adapter and chat.
                                setupLessonPager();
                            }
                        }
                    }
                });

        Configuration cfg = getResources().getConfiguration();
        Log.d("VideoActivity", "ORIENTATION: " + getResources().getConfiguration().orientation);
        // Applies the fullscreen state for the orientation the activity was created in, which also
        // covers recreation after a rotation.
        updateFullscreenForOrientation(cfg.orientation);

        // capturar rotacion del dispositivo
        orientationListener = new OrientationEventListener(this) {
            // 1: upright, 2 and 4: sideways, 3: upside down
            private int orientationState = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                int prevState = orientationState;
                // Once the state is 1, any reading enters this branch but only a reading inside
                // one of the three bands changes it; a state other than 1 resets to 1 for any
                // reading from 326 through 34, including -1, which the platform reports for an
                // unknown orientation. Example: 40 while upright keeps state 1, 90 gives 4, 180
                // gives 3, and 10 afterwards gives 1 again.
                if ((orientation >= 35 && orientation <= 325) || orientationState == 1) {
                    if (orientation > 145 && orientation < 215 && orientationState != 3) {
                        orientationState = 3;
                    } else if (orientation > 55 && orientation < 125 && orientationState != 4) {
                        orientationState = 4;
                    } else if (orientation > 235 && orientation < 305 && orientationState != 2) {
                        orientationState = 2;
                    }
                } else {
                    orientationState = 1;
                }
                // The lock is only reconsidered when the state changes, not on each sensor
                // reading.
                if (prevState != orientationState) {
                    // orientationPending is set only when back leaves fullscreen and locks sensor
                    // portrait. The portrait lock is lifted to FULL_SENSOR once the device is held
                    // upright or upside down, and the flag is cleared then.
                    if (orientationPending) {
                        if (orientationState == 1 || orientationState == 3) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            orientationPending = false;
                        }
                    }
                }
            }
        };

    }

    /**
     * Set by onBackPressed when it locks portrait and cleared by the orientation listener once it
     * releases the lock.
     */
    private boolean orientationPending = false;

    /**
     * Decides from the current resource configuration; tablets are never switched, while phones go
     * fullscreen in landscape and leave it in any other orientation.
     */
    private void updateFullscreenForOrientation(int orientation) {
        boolean tablet = getResources().getBoolean(BoolRes.isTablet);

        boolean fullscreen = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen = true;
        }

        if (!tablet) {
            setFullscreen(fullscreen);
        }
    }

    /**
     * Only runs for configuration changes the activity handles itself; otherwise the activity is
     * recreated and onCreate applies the same state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateFullscreenForOrientation(newConfig.orientation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The share item exists only for a completed ticket whose video review streams through
        // Vimeo; returning true shows the menu even when nothing was inflated.
        if (ticket.isCompleted() && ticket.hasVideoReview() &&
                "vimeo".equalsIgnoreCase(ticket.getVideoReview().getStreamingProvider())) {
            getMenuInflater().inflate(MenuRes.compartir_ticket, menu);
        }

        return true;
    }

    /**
     * The one subscription dialog shared by the player listener, the share item and the lesson
     * callback.
     */
    private Dialog premiumDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow follows the same stepped path as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == ViewIdRes.menu_item_share_custom) {

            // The share needs a cookie and a premium user; the ticket part only adds a validity
            // check when the ticket requires premium. Example: a premium user with an invalid
            // cookie can share a free ticket but gets the dialog for a premium one.
            if ((!ticket.requiresPremium() || (authCookie != null && authCookie.isValid())) &&
                    authCookie != null && authCookie.user.isPremium()) {

                // The shared text is the ticket's message followed by a space and its link.
                String message = ticket.share_link_message + " " + ticket.share_link;

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setType("text/plain");

                Intent chooser = ShareChooserCreator.createChooser(this, shareIntent);
                startActivity(chooser);

            } else {
                // mostrar dossier premium
                if (premiumDialog == null || !premiumDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(StringRes.video_completo_hazte_premium_share_titulo);
                    builder.setMessage(StringRes.video_completo_hazte_premium_msg);
                    builder.setPositiveButton(StringRes.video_completo_hazte_premium_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            DossierSuscripcionActivity.start(VideoActivity.this);
                        }
                    });
                    builder.setNegativeButton(StringRes.video_completo_hazte_premium_button_cancelar, null);
                    premiumDialog = builder.show();
                }
            }
        }

        // The call still reaches the superclass after a share or dialog, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the lesson pager once a cookie exists; it is reached from the session observer, which
     * has already checked validity and tutor status.
     */
    private void setupLessonPager() {

        if (authCookie == null) {
            return;
        }

        if (initialized) {
            return;
        }

        // Tutor reviews get no chat page, and an existing chat fragment is reused.
        if (!asTutorReview && chatFragment == null) {

            // Touching the chat slides the video away; returning false leaves the touch event to
            // the chat's own views.
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    setOverlayShown(true);
                    return false;
                }
            };
            chatFragment = AnalisisModule.getInstance().chatFactory.createChatFragment(authCookie, touchListener, ticket);
        }

        // Layouts without the tasks container or the pager get no pager; the code after this block
        // still runs.
        if (tasksContainer != null && lessonViewPager != null) {

            if (pagerControls == null) {
                pagerControls = new PagerControls(tasksContainer);
                pagerControls.attachPager(lessonViewPager);
                pagerControls.setPageListener(new LessonSelector<Integer>() {
                    @Override
                    public void select(Integer pageNumber) {
                        // Coming back to the first page brings the video back.
                        if (pageNumber == 0) {
                            setOverlayShown(false);
                        }
                    }
                });
                // Tutor reviews stay on the first page; tabs and arrows start hidden.
                pagerControls.setPagingEnabled(!asTutorReview);
                pagerControls.setTabsVisible(false);
                pagerControls.setArrowsVisible(false);
            }

            if (lessonAdapter == null) {
                // recomendaciones
                RecommendationsFragment recommendationsFragment = RecommendationsFragment.newInstance(ticket.getRecomendaciones());
                recommendationsFragment.setLessonListener(itemClickCallback);

                NatalChartFragmentFactory natalChartFragmentFactory = null;

                // Only a natal-chart ticket paid with "grace" credit can add chart pages, and only
                // when it has chart files; the cast relies on that ticket type being a
                // TicketNatalChart.
                if ("natal_chart".equalsIgnoreCase(ticket.ticket_type) && "grace".equalsIgnoreCase(ticket.credit)) {
                    TicketNatalChart chart = (TicketNatalChart) ticket;
                    if (chart.hasChartsFiles()) {
                        natalChartFragmentFactory = NatalChartFragmentFactory.create(chart);
                        // Tabs are shown only when the chart pages are added.
                        pagerControls.setTabsVisible(true);
                    }
                }

                // crear adapter
                lessonAdapter = new LessonAdapter(this, getSupportFragmentManager(),
                        chatFragment, recommendationsFragment, natalChartFragmentFactory);
                lessonViewPager.setAdapter(lessonAdapter);
                pagerControls.setAdapter(lessonAdapter);
            }
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // An incoming ACTION_SEND intent with a type is only logged here.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            Log.d("VideoActivity", intent.toString());
        }

        // Each run ends on page 0, the first page of the pager.
        if (pagerControls != null && pagerControls.pager != null) {
            pagerControls.pager.setCurrentItem(0);
        }
    }

    /**
     * Tracks whether the video is slid away; onBackPressed reads it to decide whether back hides
     * the chat overlay.
     */
    boolean overlayShown = false;

    /**
     * Slides the video container up and fades it while hiding the title and comments, or reverses
     * that; the pager controls are told first.
     */
    private void setOverlayShown(boolean shown) {

        // Repeated calls with the same value do nothing, so every touch on the chat restarts no
        // animation.
        if (shown == overlayShown) {
            return;
        }
        // Before the pager exists, touches cannot show the overlay and overlayShown stays false.
        if (pagerControls == null) {
            return;
        }

        overlayShown = shown;

        pagerControls.setOverlayShown(overlayShown);

        ViewPropertyAnimator animator;
        AnimatorListenerAdapter animatorListener;

        if (overlayShown) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (commentsView != null) {
                commentsView.setVisibility(View.GONE);
            }
            videoContainerView.setVisibility(View.VISIBLE);
            videoContainerView.setAlpha(1.0f);
            // Moving up by the container's own height takes it fully out of place; it becomes GONE
            // only when the animation ends so that it stays visible while sliding.
            animator = videoContainerView.animate().translationY(-videoContainerView.getHeight()).alpha(0.0f);
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    videoContainerView.setVisibility(View.GONE);
                }
            };

        } else {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (commentsView != null) {
                commentsView.setVisibility(View.VISIBLE);
            }
            videoContainerView.setVisibility(View.VISIBLE);
            videoContainerView.setAlpha(0.0f);
            // Starts from the position and alpha the hide animation left, so the container slides
            // back down into place.
            videoContainerView.setTranslationY(-videoContainerView.getHeight());
            animator = videoContainerView.animate().translationY(0).alpha(1.0f);
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            };
        }

        // A ViewPropertyAnimator starts on its own on the next frame, so the listener set right
        // after still sees the end.
        animator.setListener(animatorListener);
    }

    /**
     * Opens a lesson for a premium user with a valid cookie: PDF items go to the PDF viewer, any
     * other item to the intent built by the app config; everyone else gets the lesson subscription
     * dialog.
     */
    private LessonSelector<AnalysisEntity> itemClickCallback = new LessonSelector<AnalysisEntity>() {
        @Override
        public void select(AnalysisEntity curso) {
            Activity activity = VideoActivity.this;
            CommonSOSApp app = (CommonSOSApp) getApplication();
            if (authCookie != null && authCookie.isValid() && authCookie.user.isPremium()) {
                Intent intent;
                if (curso.premium) {
                    if ("pdf".equalsIgnoreCase(curso.format)) {
                        PdfViewer.open(VideoActivity.this, curso);
                        return;
                    }
                    intent = app.getConfig().createIntent(activity, null, curso);
                } else {
                    // material free
                    if (!authCookie.user.isPremium()) {
                        intent = DossierSuscripcionActivity.createIntent(activity);
                    } else {
                        if ("pdf".equalsIgnoreCase(curso.format)) {
                            PdfViewer.open(VideoActivity.this, curso);
                            return;
                        }
                        intent = app.getConfig().createIntent(activity, null, curso);
                    }
                }
                startActivity(intent);
            } else {
                // mostrar el dialogo de premium
                if (premiumDialog != null) {
                    premiumDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(StringRes.video_completo_hazte_premium_lesson_titulo);
                builder.setMessage(StringRes.video_completo_hazte_premium_msg);
                builder.setPositiveButton(StringRes.video_completo_hazte_premium_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DossierSuscripcionActivity.start(VideoActivity.this);
                    }
                });
                builder.setNegativeButton(StringRes.video_completo_hazte_premium_button_cancelar, null);
                premiumDialog = builder.show();

            }
        }
    };

    /**
     * Back works in steps: leave fullscreen, then hide the chat overlay, then return the pager to
     * page 0, and only after that close the activity.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment != null && videoFragment.isFullscreen()) {
            setFullscreen(false);
            // Locking sensor portrait keeps a still-sideways device from rotating straight back
            // into landscape fullscreen; the orientation listener lifts the lock once the device
            // is upright or upside down.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            orientationPending = true;
        } else if (overlayShown) {
            setOverlayShown(false);
        } else {
            // volver a primera página del pager
            if (pagerControls != null &&
                    pagerControls.pager != null &&
                    pagerControls.pager.getCurrentItem() != 0) {
                pagerControls.pager.setCurrentItem(0);
            } else {
                super.onBackPressed();
            }
        }
    }

    boolean initialized = false;

    /**
     * Pending transactions are flushed first so the lookup by container sees fragments committed
     * earlier with commit(); commitNow then removes the chat at once, sliding it out to the right.
     */
    private void removeChatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(AnimRes.enter_from_right, AnimRes.exit_to_right);

        // After recreation the field is null, so the chat restored in the container is looked up
        // instead.
        if (chatFragment == null) {
            chatFragment = getSupportFragmentManager().findFragmentById(ViewIdRes.chatContainer);
        }
        if (chatFragment != null) {
            transaction.remove(chatFragment);
            transaction.commitNow();
        }
    }

    /**
     * The player's playback view is released before the chat takes the screen; the chat is placed
     * only when the layout has a chat container.
     */
    private void showChatFragment(boolean animate) {
        if (videoFragment.playbackView != null) {
            videoFragment.playbackView.release();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        View chatContainer = findViewById(ViewIdRes.chatContainer);
        if (animate) {
            // slide right to left
            transaction.setCustomAnimations(AnimRes.enter_from_right, AnimRes.exit_to_right);
        }
        if (chatContainer != null) {
            transaction.replace(ViewIdRes.chatContainer, chatFragment);
            transaction.commitNow();
        }
    }

    /**
     * The orientation listener, created in onCreate, listens only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        orientationListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationListener.disable();
    }

    /**
     * Switches the window flags, action bar, content container and video container layout
     * together, then tells the player fragment.
     */
    private void setFullscreen(boolean fullscreen) {
        applySystemUi(fullscreen);
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            if (contentContainer != null) {
                contentContainer.setVisibility(View.GONE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A copy is changed, never the saved params, so they can be restored exactly when
                // fullscreen ends.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(videoLayoutParams);
                params.setMargins(0, 0, 0, 0);
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                videoContainerView.setLayoutParams(params);

            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ViewGroup.LayoutParams) videoLayoutParams);
                params.setMargins(0, 0, 0, 0);
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                videoContainerView.setLayoutParams(params);
            }

        } else {
            // setFlags changes only the bits in the mask, which here is FLAG_FULLSCREEN, so this
            // clears that flag and leaves FLAG_FORCE_NOT_FULLSCREEN unset.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            if (contentContainer != null) {
                contentContainer.setVisibility(View.VISIBLE);
            }
            videoContainerView.setLayoutParams(videoLayoutParams);
        }

        Fragment fragment = videoFragment;

        if (fragment != null) {
            View view = fragment.getView();
            // On a fresh start the player fragment's add is still pending when onCreate calls
            // this, so its view is null and only the window and container change then.
            if (view != null) {
                videoFragment.setFullscreenMode(fullscreen);
                if (fullscreen) {

                    // The cast requires the player fragment's view to sit in a FrameLayout.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(params);
                    view.requestLayout();

                }
            }
        }

        videoContainerView.requestLayout();

    }

    /**
     * Carries the same extras as createVideoIntent but starts the activity directly from the given
     * context.
     */
    public static void startVideo(Context context, Ticket ticket) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video", ticket);
        intent.putExtra("tipo_video", 3);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate, which runs before onStart enables it.
     */
    private OrientationEventListener orientationListener;
}
