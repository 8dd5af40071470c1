package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

/**
 * The app's Room database (file "app.db") with the contact and user tables; one instance per
 * process. Queries may run on the main thread, as ChatInsideFragment deletes a contact there.
 */
@Database(entities = {Contact.class, User.class}, version = 7)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract ContactDao contactDao();

    public abstract UserDao userDao();

    // Synchronized so that concurrent first calls build only one instance. The application context
    // keeps the singleton from holding an activity.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            // Raise version whenever the Contact or User columns change.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
