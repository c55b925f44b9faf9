/*
 * Room database for the city table, reached through the one shared instance from getInstance.
 * Room's onCreate callback runs when the database file is first created and fills the table from
 * the cities.csv asset. Later opens reuse the stored rows. Queries are allowed on the main thread.
 */
package com.aoruili.weather.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.aoruili.weather.data.bean.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import dao.CityDaoImpl;

@Database(entities = City.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract CityDaoImpl cityDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the passed one, so the shared instance
            // does not hold an Activity alive.
            Context app = context.getApplicationContext();
            instance = Room.databaseBuilder(app, AppDatabase.class, "weather.db")
                    .allowMainThreadQueries()
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            loadCities(app, db);
                        }
                    })
                    .build();
        }
        return instance;
    }

    /** Each line of assets/cities.csv is id,letter,code,name,pinyin,label. */
    static void loadCities(Context context, SupportSQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("cities.csv"), StandardCharsets.UTF_8))) {
            // Each line must split into the six values in column order; split(",") does no
            // quoting, so a comma inside a field shifts every later value.
            for (String line; (line = reader.readLine()) != null; ) {
                db.execSQL("insert into city (id, letter, code, name, pinyin, label) values (?, ?, ?, ?, ?, ?)",
                        line.split(","));
            }
        } catch (IOException e) {
            // Callback.onCreate cannot throw checked exceptions, so the read failure is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
