package com.norreto.sos.analisis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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

import java.util.Arrays;

import app.dialog.LoginInfoDialog;
import app.fragment.RecommendationsFragment;
import app.viewmodel.SessionViewModel;
import lib.chat.sdk.core.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private Application app;
    private Ticket ticket;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ticket = new Ticket();
        ticket.id_ticket = 42;
        ticket.diagnostico = "Swing plano";
        ticket.comentarios = "Gira la cadera";
        ticket.recomendaciones = "7,3";
        ticket.video = new Reproducible("vimeo", "1", "https://player.vimeo.com/video/1");
        SessionManager.getInstance().getLessons().clear();
        SessionManager.getInstance().getLessons().addAll(Arrays.asList(lesson(3, "video"), lesson(7, "pdf")));
        login(null);
    }

    private static AnalysisEntity lesson(int id, String type) {
        AnalysisEntity lesson = new AnalysisEntity();
        lesson.id = id;
        lesson.title = "Lesson " + id;
        lesson.type = lesson.format = type;
        lesson.premium = true;
        lesson.url = "https://backend.example/lesson" + id + ".pdf";
        return lesson;
    }

    private static void login(User user) {
        AuthCookie cookie = null;
        if (user != null) {
            cookie = new AuthCookie();
            cookie.cookie = "c";
            cookie.user = user;
        }
        SessionManager.getInstance().setAuthCookie(cookie);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static User user(boolean premium, boolean tutor) {
        User user = new User();
        user.firstname = "Ana";
        user.premium = premium;
        user.tutor = tutor;
        return user;
    }

    private VideoActivity open(Intent intent) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static VideoPlayerFragment player(VideoActivity activity) {
        return (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoContainer);
    }

    private static ViewPager pager(VideoActivity activity) {
        return activity.findViewById(R.id.lessonViewPager);
    }

    @Test
    public void opensWithTitleCommentsAndTheViewingQuota() {
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putInt("free_viewing_cuota", 2).commit();
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        assertEquals("Swing plano", ((TextView) activity.findViewById(R.id.act_video_txTitulo)).getText().toString());
        assertEquals("Gira la cadera", ((TextView) activity.findViewById(R.id.act_video_txComentarios)).getText().toString());
        assertEquals(2000, player(activity).getArguments().getInt("free_viewing_cuota"));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.masterContainer));

        VideoActivity.startVideo(activity, ticket);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(-1, player(open(VideoActivity.createTutorReviewIntent(app, ticket))).getArguments().getInt("free_viewing_cuota"));
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("tipo_video", 0));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeLayoutGetsTheMasterFragment() {
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.masterContainer) instanceof TicketMasterFragment);
        assertEquals(-1, player(activity).getArguments().getInt("free_viewing_cuota"));
    }

    @Test
    public void withoutCookieTheLoginPromptFinishesTheScreen() {
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginInfoDialog");
        assertTrue(prompt instanceof LoginInfoDialog);
        prompt.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorReviewByANonTutorShowsTheErrorAndFinishes() {
        login(user(true, false));
        VideoActivity activity = open(VideoActivity.createTutorReviewIntent(app, ticket));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("El usuario actual no es tutor", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(pager(activity).getAdapter());
    }

    @Test
    public void validSessionBuildsTheLessonPagerOnce() {
        login(user(false, false));
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        ViewPager pager = pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Chat", pager.getAdapter().getPageTitle(0));
        assertEquals("Recomendaciones", pager.getAdapter().getPageTitle(1));
        Object adapter = pager.getAdapter();
        login(user(true, false));
        assertSame(adapter, pager.getAdapter());

        TicketNatalChart chart = new TicketNatalChart();
        chart.ticket_type = "natal_chart";
        chart.credit = "grace";
        chart.video = ticket.video;
        ChartFile file = new ChartFile();
        file.nombre = "Casas";
        chart.chart_files = Arrays.asList(file);
        pager = pager(open(VideoActivity.createVideoIntent(app, chart)));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Casas", pager.getAdapter().getPageTitle(2));
    }

    private RecyclerView recommendations(VideoActivity activity) {
        pager(activity).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecommendationsFragment fragment = (RecommendationsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager(activity).getAdapter()).getItem(1);
        RecyclerView list = fragment.getView().findViewById(R.id.recomendacionesRecyclerView);
        return relayout(list);
    }

    private static RecyclerView relayout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_item_leccion_txTitulo)).getText().toString();
    }

    @Test
    public void recommendationsListInTheGivenOrderAndOpenForPremiumOnly() {
        login(user(true, false));
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        RecyclerView list = recommendations(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lesson 7", title(list, 0));
        assertEquals("Lesson 3", title(list, 1));
        ViewModelProviders.of(activity).get(SessionViewModel.class).getCurrentLesson().setValue(lesson(3, "video"));
        relayout(list);
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());

        list.getChildAt(0).performClick();
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("https://backend.example/lesson7.pdf", pdf.getDataString());

        login(user(false, false));
        list.getChildAt(1).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_lesson_titulo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ticket.recomendaciones = "";
        assertEquals(0, recommendations(open(VideoActivity.createVideoIntent(app, ticket))).getAdapter().getItemCount());
    }

    @Test
    public void playStartsTheAnalysisOnceAndPausesForPremium() {
        ticket.requires_premium = true;
        login(user(false, false));
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        VimeoWebView video = (VimeoWebView) player(activity).playbackView;
        video.onEvent("play");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnalisisIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_titulo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("javascript:player.pause()", shadowOf(video).getLastLoadedUrl());
        video.onEvent("play");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static boolean hasShareItem(VideoActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_item_share_custom) != null;
    }

    @Test
    public void shareOnlyForCompletedVimeoReviewsAndPremiumUsers() {
        ticket.video_review = new Reproducible("Vimeo", "2", "https://player.vimeo.com/video/2");
        ticket.share_link_message = "message";
        ticket.share_link = "link";
        login(user(true, false));
        assertFalse(hasShareItem(open(VideoActivity.createVideoIntent(app, ticket))));
        ticket.state = "completed";
        VideoActivity activity = open(VideoActivity.createVideoIntent(app, ticket));
        assertTrue(hasShareItem(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_item_share_custom);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message link", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        login(user(false, false));
        shadowOf(activity).clickMenuItem(R.id.menu_item_share_custom);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.video_completo_hazte_premium_share_titulo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void landscapePhoneGoesFullscreenAndBackStepsOutLevelByLevel() {
        login(user(false, false));
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.createVideoIntent(app, ticket)).setup();
        VideoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(player(activity).isFullscreen());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.lyContenido).getVisibility());

        activity.onBackPressed();
        assertFalse(player(activity).isFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        pager(activity).setCurrentItem(1);
        activity.onBackPressed();
        assertEquals(0, pager(activity).getCurrentItem());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
