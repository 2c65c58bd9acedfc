/*
 * Process-wide holder for the Provider that the application registers. setProvider stores it in
 * the singleton's chatFactory field, and screens reach it through getInstance to create charge
 * tasks, format message text and build chat fragments.
 */
package com.norreto.sos.analisis;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;

import java.util.Map;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

/**
 * The analysis module: what the application provides to its screens (charges, texts, the chat).
 */
public class AnalisisModule {
    public interface Provider {
        BaseTask<Void, Void, TaskResult<ChargeUser>> createChargeTask(AppComponent appComponent, AuthCookie authCookie, String reference, Product product);

        Spanned formatText(Context context, Map<String, String> messageData);

        Fragment createChatFragment(AuthCookie authCookie, View.OnTouchListener touchListener, Ticket ticket);
    }

    private static final AnalisisModule instance = new AnalisisModule();
    /**
     * Null until setProvider runs, so callers must register a provider first or check for null.
     */
    public Provider chatFactory;

    public static AnalisisModule getInstance() {
        return instance;
    }

    /**
     * A later call replaces the earlier provider.
     */
    public static void setProvider(Provider provider) {
        instance.chatFactory = provider;
    }
}
