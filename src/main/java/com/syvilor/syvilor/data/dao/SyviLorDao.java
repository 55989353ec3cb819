/*
 * Declares the Room operations on local_device: insert replaces any row with the same mac, delete
 * matches on the primary key, and getAll returns every stored SyviLor.
 */
package com.syvilor.syvilor.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syvilor.syvilor.data.entity.SyviLor;

import java.util.List;

@Dao
public interface SyviLorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SyviLor syviLor);

    @Delete
    void delete(SyviLor syviLor);

    @Query("SELECT * FROM local_device")
    List<SyviLor> getAll();
}
