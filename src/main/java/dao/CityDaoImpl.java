package dao;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

/** The letter query is run by MultiTypeHolder.onLetterSelected on the kept database. */
@Dao
public abstract class CityDaoImpl {
    public final RoomDatabase database;

    public CityDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
