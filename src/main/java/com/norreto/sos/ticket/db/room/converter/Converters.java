/*
 * Static Gson conversions between Ticket, VideoData and VideoFile objects and the JSON text stored
 * in cierre_ticket columns. TicketDaoImpl calls the to-JSON methods when it binds a row and the
 * from-JSON methods when it reads one back. A null object becomes a null string. Input that
 * IdListParser.isEmpty accepts becomes a null object. Each call creates its own Gson.
 */
package com.norreto.sos.ticket.db.room.converter;

import com.norreto.sos.core.model.ticket.Ticket;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.support.core.common.util.IdListParser;
import app.support.core.media.model.VideoData;
import app.support.core.media.model.VideoFile;

public class Converters {

    public static String ticketToJson(Ticket value) {
        return value == null ? null : new com.google.gson.Gson().toJson(value);
    }

    public static String dataToJson(VideoData value) {
        return value == null ? null : new Gson().toJson(value);
    }

    public static String infoToJson(VideoFile value) {
        return value == null ? null : new Gson().toJson(value);
    }

    public static Ticket jsonToTicket(String value) {
        // Strings that IdListParser.isEmpty accepts return null without parsing; any other text
        // goes to Gson, which throws on malformed JSON.
        if (IdListParser.isEmpty(value)) {
            return null;
        } else {
            // The anonymous TypeToken captures the target type; for a non-generic class this is
            // the same as passing Ticket.class.
            Type type = new com.google.gson.reflect.TypeToken<Ticket>() {}.getType();
            return new com.google.gson.Gson().fromJson(value, type);
        }
    }


    public static VideoData jsonToData(String value) {
        if (IdListParser.isEmpty(value)) {
            return null;
        } else {
            Type type = new TypeToken<VideoData>() {}.getType();
            return new Gson().fromJson(value, type);
        }
    }

    public static VideoFile jsonToInfo(String value) {

        if(IdListParser.isEmpty(value)) {
            return null;
        }
        Type type = new TypeToken<VideoFile>(){}.getType();
        return new Gson().fromJson(value, type);
    }
}
