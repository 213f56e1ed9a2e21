/*
 * Background query for a user's activities of one type, loaded in pages of 20 through the
 * activity's model manager. A refresh can clear the cached list first and then loads a fresh first
 * page. Otherwise the query loads the next page and returns the manager's list for that user and
 * type.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class UserActivitiesQuery extends AsyncCommitTask<ItemTypeMetas>
{
    final OtherProfileSubjectsActivity activity;
    final boolean refresh;
    final boolean clearCache;
    final String userId;
    final String type;
    
    UserActivitiesQuery(OtherProfileSubjectsActivity activity, boolean refresh, boolean clearCache, String userId, String type)
    {
        this.activity = activity;
        this.refresh = refresh;
        this.clearCache = clearCache;
        this.userId = userId;
        this.type = type;
    }
    
    @Override
    protected void query(AsyncCommitTask<ItemTypeMetas>.QueryResult result) throws Exception
    {
        if (refresh) {
            if (clearCache) {
                activity.zhiyueModel.getUserActivitysManager().clean(userId, type);
            }
            
            ItemTypeMetas dataList = activity.zhiyueModel.getUserActivitysManager()
                    .loadUserActivitiesNew(userId, type, 20);
            result.result = dataList;
            // A null first page yields a count of 0 rather than an error.
            result.count = dataList == null ? 0 : dataList.size();
        } else {
            // Here the count is what the load-more call returned, not the size of the list placed
            // in the result.
            result.count = activity.zhiyueModel.getUserActivitysManager().loadUserActivitiesMore(userId, type, 20);
            result.result = activity.zhiyueModel.getUserActivitysManager()
                    .getActivities(userId, type);
        }
        
    }
}
