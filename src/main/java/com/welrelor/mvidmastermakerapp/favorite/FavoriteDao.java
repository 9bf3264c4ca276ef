package com.welrelor.mvidmastermakerapp.favorite;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {

    @Query("SELECT * FROM favorites")
    List<FavoriteItem> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteItem item);

    @Delete
    void delete(FavoriteItem item);

    @Query("SELECT COUNT(*) FROM favorites WHERE id = :id")
    int isFavorite(int id);
}
