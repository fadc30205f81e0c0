package com.bravelia.rvermasons.SavedData;

import androidx.room.RoomDatabase;

/**
 * Room database of the share_data table (ShareData rows through DaoAccess), schema version 2;
 * PatientDatabase_Impl is its generated implementation.
 */
public abstract class PatientDatabase extends RoomDatabase {

    public abstract DaoAccess patientDao();
}
