/*
 * Exercises VideoActivity under different sessions and screen sizes: the screen plays a ticket's
 * video with its title, comments and a pager of lesson pages. setUp gives each test a ticket
 * recommending lessons 7 and 3 and puts a video lesson 3 and a pdf lesson 7 in the shared
 * SessionManager. It then signs in with a null cookie; tests log in again as valid, premium or
 * tutor users. open builds the activity from an intent and idles the main looper so session
 * observers and dialogs settle before the asserts.
 */
package com.norreto.sos.analisis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsavex.golf.R;
import com.norreto.sos.analisis.fragment.TicketMasterFragment;
import com.norreto.sos.analisis.service.AnalisisIntentService;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.view.videoview.VimeoWebView;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Reproducible;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.model.ticket.conocete.ChartFile;
import com.norreto.sos.core.model.ticket.conocete.TicketNatalChart;
import com.norreto.sswing.player.VideoPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.fragment.RecommendationsFragment;
import app.viewmodel.SessionViewModel;
import lib.chat.sdk.core.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created per test instance, so tests may change its fields freely.
     */
    private final Ticket ticket = new Ticket();

    @Before
    public void setUp() {
        ticket.diagnostico = "Swing plano";
        ticket.comentarios = "Gira";
        // Lesson ids in display order: the list must show 7 before 3.
        ticket.recomendaciones = "7,3";
        ticket.video = new Reproducible("vimeo", "1", "https://player.vimeo.com/video/1");
        // SessionManager is a singleton, so its lesson list is cleared before it is refilled.
        SessionManager.getInstance().getLessons().clear();
        SessionManager.getInstance().getLessons().addAll(Arrays.asList(lesson(3, "video"), lesson(7, "pdf")));
        login(false, false, false);
    }

    private static AnalysisEntity lesson(int id, String type) {
        AnalysisEntity lesson = new AnalysisEntity();
        lesson.id = id;
        lesson.title = "Lesson " + id;
        lesson.type = lesson.format = type;
        // Every lesson gets a .pdf url whatever its type; the pdf test reads file7.pdf back from
        // the viewer intent.
        lesson.url = "file" + id + ".pdf";
        return lesson;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * valid decides whether the cookie string is set, and a null cookie is what leaves the session
     * invalid. Idling lets observers of the session react before the test goes on.
     */
    private static void login(boolean valid, boolean premium, boolean tutor) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = valid ? "c" : null;
        cookie.user = new User();
        cookie.user.premium = premium;
        cookie.user.tutor = tutor;
        SessionManager.getInstance().setAuthCookie(cookie);
        idle();
    }

    private VideoActivity open(Intent intent) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private VideoActivity open(Ticket ticket) {
        return open(VideoActivity.createVideoIntent(app, ticket));
    }

    private static VideoPlayerFragment player(VideoActivity activity) {
        return (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoContainer);
    }

    private static ViewPager pager(VideoActivity activity) {
        return activity.findViewById(R.id.lessonViewPager);
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void opensWithTitleCommentsAndTheViewingQuota() {
        // A stored quota of 2 reaches the player as 2000, so it is multiplied by 1000 on the way.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putInt("free_viewing_cuota", 2).commit();
        VideoActivity activity = open(ticket);
        assertEquals("Swing plano", ((TextView) activity.findViewById(R.id.act_video_txTitulo)).getText().toString());
        assertEquals("Gira", ((TextView) activity.findViewById(R.id.act_video_txComentarios)).getText().toString());
        assertEquals(2000, player(activity).getArguments().getInt("free_viewing_cuota"));
        // The default small layout has no master pane.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.masterContainer));

        VideoActivity.startVideo(activity, ticket);
        // startVideo carries the ticket in the video extra and keeps its concrete class.
        assertSame(ticket.getClass(), shadowOf(activity).getNextStartedActivity().getSerializableExtra("video").getClass());
        // The tutor review intent passes -1 instead of a quota.
        assertEquals(-1, player(open(VideoActivity.createTutorReviewIntent(app, ticket))).getArguments().getInt("free_viewing_cuota"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeLayoutGetsTheMasterFragmentWithItsListenersAfterARecreate() {
        // Recreating checks that the master fragment's listener is attached again after the
        // activity is rebuilt; selecting video lesson 3 as a non-premium user shows the premium
        // dialog.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.createVideoIntent(app, ticket)).setup().recreate();
        idle();
        TicketMasterFragment master = (TicketMasterFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.masterContainer);
        master.lessonListener.select(lesson(3, "video"));
        assertEquals(app.getString(R.string.video_completo_hazte_premium_lesson_titulo), dialogTitle());
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void withoutValidCookieTheLoginPromptFinishesTheScreen() {
        // With the null cookie from setUp the activity shows LoginInfoDialog, and dismissing it
        // must end the screen.
        VideoActivity activity = open(ticket);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginInfoDialog")).dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorReviewByANonTutorShowsTheErrorAndFinishes() {
        // A valid premium user who is not a tutor: the review path shows an error, its OK button
        // finishes the screen, and the pager is never given an adapter.
        login(true, true, false);
        VideoActivity activity = open(VideoActivity.createTutorReviewIntent(app, ticket));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("El usuario actual no es tutor", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(pager(activity).getAdapter());
    }

    @Test
    public void validSessionBuildsTheLessonPagerOnce() {
        login(true, false, false);
        ViewPager pager = pager(open(ticket));
        assertEquals(2, pager.getAdapter().getCount());
        Object adapter = pager.getAdapter();
        // A later login change must not rebuild the pager; the same adapter instance stays.
        login(true, true, false);
        assertSame(adapter, pager.getAdapter());

        TicketNatalChart chart = new TicketNatalChart();
        chart.ticket_type = "natal_chart";
        chart.credit = "grace";
        chart.video = ticket.video;
        chart.chart_files = Arrays.asList(new ChartFile());
        chart.chart_files.get(0).nombre = "Casas";
        // A natal chart ticket adds one page per chart file after the two standard ones, titled by
        // the file's nombre.
        pager = pager(open(chart));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Casas", pager.getAdapter().getPageTitle(2));
    }

    private static RecyclerView recommendations(VideoActivity activity) {
        // Showing page 1 creates the recommendations fragment's view; relayout then binds the
        // rows, which the list does not do on its own here.
        pager(activity).setCurrentItem(1);
        idle();
        RecommendationsFragment fragment = (RecommendationsFragment) ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(1);
        return relayout((RecyclerView) fragment.getView().findViewById(R.id.recomendacionesRecyclerView));
    }

    private static RecyclerView relayout(RecyclerView list) {
        // Robolectric runs no layout pass, so the list is measured with 0 specs, which are
        // UNSPECIFIED, and laid out at 1000 by 2000 to create the visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_item_leccion_txTitulo)).getText().toString();
    }

    @Test
    public void recommendationsListInTheGivenOrderAndOpenForPremiumOnly() throws Exception {
        login(true, true, false);
        VideoActivity activity = open(ticket);
        RecyclerView list = recommendations(activity);
        assertEquals("Lesson 7", title(list, 0));
        assertEquals("Lesson 3", title(list, 1));
        // Setting the current lesson to 3 marks its row as selected once the list is laid out
        // again.
        ViewModelProviders.of(activity).get(SessionViewModel.class).getCurrentLesson().setValue(lesson(3, "video"));
        relayout(list);
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());

        // A premium click on pdf lesson 7 opens a viewer intent with the pdf type and the lesson
        // url.
        list.getChildAt(0).performClick();
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("file7.pdf", pdf.getDataString());

        // After dropping to a non-premium user, clicking video lesson 3 starts nothing and shows
        // the premium dialog instead.
        login(true, false, false);
        list.getChildAt(1).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_lesson_titulo), dialogTitle());
        RecommendationsFragment fragment = (RecommendationsFragment) ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(1);
        LiveData<?> shown = (LiveData<?>) field(fragment, "lessonsLiveData");
        // showLessons swaps the observed LiveData, leaving the old one with no observers.
        fragment.showLessons(Arrays.asList(3));
        assertFalse(shown.hasObservers());

        // An empty recommendation string gives an empty list.
        ticket.recomendaciones = "";
        assertEquals(0, recommendations(open(ticket)).getAdapter().getItemCount());
    }

    @Test
    public void playStartsTheAnalysisOnceAndPausesForPremium() {
        // A premium-only ticket for a non-premium user: the first play starts
        // AnalisisIntentService, shows the premium dialog and pauses the player through
        // JavaScript.
        ticket.requires_premium = true;
        login(true, false, false);
        VimeoWebView video = (VimeoWebView) player(open(ticket)).playbackView;
        video.onEvent("play");
        idle();
        assertEquals(AnalisisIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_titulo), dialogTitle());
        assertEquals("javascript:player.pause()", shadowOf(video).getLastLoadedUrl());
        // A second play on the same screen starts no further service.
        video.onEvent("play");
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static boolean hasShareItem(VideoActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_item_share_custom) != null;
    }

    @Test
    public void shareOnlyForCompletedVimeoReviewsAndPremiumUsers() {
        // The review is hosted on Vimeo; sharing also needs the completed state, which the first
        // open lacks.
        ticket.video_review = new Reproducible("Vimeo", "2", "https://player.vimeo.com/video/2");
        ticket.share_link_message = "message";
        ticket.share_link = "link";
        login(true, true, false);
        assertFalse(hasShareItem(open(ticket)));
        ticket.state = "completed";
        VideoActivity activity = open(ticket);
        assertTrue(hasShareItem(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_item_share_custom);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share text is the message and the link joined by a space.
        assertEquals("message link", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Dropping premium turns the same menu tap into the premium share dialog.
        login(true, false, false);
        shadowOf(activity).clickMenuItem(R.id.menu_item_share_custom);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_share_titulo), dialogTitle());
    }

    @Test
    public void landscapePhoneGoesFullscreenAndBackStepsOutLevelByLevel() throws Exception {
        login(true, false, false);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.createVideoIntent(app, ticket)).setup();
        VideoActivity activity = controller.get();
        idle();
        // Switching the qualifiers to landscape and sending the change makes the phone player go
        // fullscreen and hides the action bar.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(player(activity).isFullscreen());
        assertFalse(activity.getSupportActionBar().isShowing());

        // Back leaves fullscreen first and locks the screen to sensor portrait.
        activity.onBackPressed();
        assertFalse(player(activity).isFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        OrientationEventListener sensor = (OrientationEventListener) field(activity, "orientationListener");
        // While locked, a landscape reading of 90 degrees keeps the lock; only a reading of 0,
        // upright portrait, releases it to the full sensor.
        sensor.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        sensor.onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
        ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(0).getView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The touch just sent to the first page hid the title; the next back shows it again
        // instead of leaving.
        View title = activity.findViewById(R.id.act_video_txTitulo);
        assertEquals(View.GONE, title.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, title.getVisibility());
        // On page 1, back returns to page 0 and the activity keeps running; only the home button
        // finishes it.
        pager(activity).setCurrentItem(1);
        activity.onBackPressed();
        assertEquals(0, pager(activity).getCurrentItem());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
