/*
 * Decides whether a push id was already handled, using a static in-memory map backed by a database
 * cache. A record in either store counts only if it is newer than 24 hours. On a miss, the id is
 * recorded in both stores after expired entries are pruned. The method is synchronized on the
 * class, so two concurrent checks of one id cannot both miss.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.data.dao.PushDbCache;
import com.dormevio.zhiyue.android.data.entity.PushRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushDeduplicator {
    private static final PushDbCache dbCache = new PushDbCache(ZhiyueApplication.getInstance());
    private static final HashMap<String, PushRecord> memoryCache = new HashMap<>();

    // Returns true if the id was already seen within the last day; otherwise records it and returns false.
    public static synchronized boolean isRecentlyReceived(String id) {
        boolean received = true;
        long currentTimeMillis = System.currentTimeMillis();
        // 86400000 ms is 24 hours; a record stamped exactly at the cutoff counts as expired.
        long expireBefore = currentTimeMillis - 86400000L;
        PushRecord cached;
        boolean inMemory;
        if (memoryCache != null && (cached = memoryCache.get(id)) != null && cached.getTimeStamp() > expireBefore) {
            inMemory = true;
        } else {
            inMemory = false;
        }
        PushRecord stored;
        // The database is queried only when memory missed. For example, a database record from an
        // hour ago keeps received true, while a record from two days ago sets it to false.
        if (inMemory || dbCache == null || (stored = dbCache.findByBizId(id)) == null || stored.getTimeStamp() <= expireBefore) {
            received = inMemory;
        }
        if (!received) {
            PushRecord pushRecord = new PushRecord(id, currentTimeMillis);
            if (memoryCache != null) {
                if (memoryCache.size() > 0) {
                    Iterator<Map.Entry<String, PushRecord>> iterator = memoryCache.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, PushRecord> entry = iterator.next();
                        if (entry != null && entry.getValue() != null && entry.getValue().getTimeStamp() <= expireBefore) {
                            iterator.remove();
                        }
                    }
                }
                memoryCache.put(id, pushRecord);
            }
            if (dbCache != null) {
                // Expired rows are deleted before the new record is inserted.
                dbCache.deleteBefore(expireBefore);
                dbCache.insert(pushRecord);
            }
        }
        return received;
    }
}
