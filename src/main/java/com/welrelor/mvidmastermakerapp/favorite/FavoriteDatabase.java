package com.welrelor.mvidmastermakerapp.favorite;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {FavoriteItem.class}, version = 1, exportSchema = false)
public abstract class FavoriteDatabase extends RoomDatabase {

    public abstract FavoriteDao favoriteDao();
}
