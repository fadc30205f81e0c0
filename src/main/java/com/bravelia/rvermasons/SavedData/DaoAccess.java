/*
 * Declares the insert, delete and newest-first read of saved ShareData rows.
 */
package com.bravelia.rvermasons.SavedData;

import java.util.List;

public interface DaoAccess {

    void insertAll(ShareData data);

    void deleteWord(ShareData shareData);

    List<ShareData> GetTagno();

}
