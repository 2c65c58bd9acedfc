/*
 * Keeps one Room database per process for the cierre_ticket table and hands out its ticket DAO.
 * getInstance builds it lazily under double-checked locking and passes the application context, so
 * the stored instance never holds the caller's own context. buildDatabase registers a creation
 * callback and the upload-state migrations, then builds the database.
 */
package com.norreto.sos.ticket.db.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.support.core.common.executor.AppExecutors;
import com.norreto.sos.ticket.db.room.dao.TicketDao;

public abstract class TicketDatabase extends RoomDatabase {

    /**
     * Written only inside the class lock but read outside it; volatile makes the fully built
     * database visible to threads that skip the synchronized block.
     */
    private static volatile TicketDatabase instance;
    // Moves every upload state above 1 one step up.
    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("UPDATE `cierre_ticket` SET estadoSubida = (estadoSubida + 1) WHERE estadoSubida > 1 ");
        }
    };

    /**
     * Runs no statements because chaining 1→2 and then 2→3 also leaves every state as it was: 3
     * becomes 4 and then 3 again, while 0 and 1 are never touched.
     */
    private static final androidx.room.migration.Migration MIGRATION_1_3 = new androidx.room.migration.Migration(1, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        }
    };

    // Moves every upload state above 1 one step back down.
    private static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("UPDATE `cierre_ticket` SET estadoSubida = (estadoSubida - 1) WHERE estadoSubida > 1 ");
        }
    };

    public static TicketDatabase getInstance(Context context, AppExecutors executor) {
        if(instance == null) {
            synchronized (TicketDatabase.class) {
                // The second check stops a thread that waited on the lock from building a second
                // database after another thread has already set the field.
                if(instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), executor);
                }
            }
        }

        return instance;
    }

    private static TicketDatabase buildDatabase(final Context context, final AppExecutors executor) {
        RoomDatabase.Builder<TicketDatabase> builder = Room.databaseBuilder(
                context,
                TicketDatabase.class,
                "sos-ticket-db"
        );
        // Room calls onCreate only when the database file is first created, not on later opens,
        // and then runs this callback's work on the disk IO executor.
        builder.addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                super.onCreate(db);

                executor.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        builder.addMigrations(MIGRATION_1_2,
                MIGRATION_1_3,
                MIGRATION_2_3);
        return (TicketDatabase) builder.build();
    }

    public abstract TicketDao ticketDao();
}
