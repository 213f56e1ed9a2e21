/*
 * Wraps service-account model calls, each in a Callable run by ApiTask with the callback. Most
 * calls are one-shot and pass page 0; only the product list keeps state between calls, the
 * provider id and the next page string, shared by loadProducts and loadMoreProducts. A first call
 * with isClear true starts the list at page 0, each loaded page stores the server's next value,
 * and later calls read it back, so the calls must follow in that order.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ItemPage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The user's service account: services (paged), their changes, service addresses, and the service
 * types with their categories. Each call runs in the background and ends in its callback.
 */
public class ServiceAccountApi {

    private final ZhiyueModel model;
    /** The next page of services, "-1" after the last, and their provider. */
    private volatile String nextPage = "0", providerId;

    public ServiceAccountApi(ZhiyueApplication application) {
        this.model = application.getZhiyueModel();
    }

    /** The first page of the provider's services (clear), or the next one. */
    public void loadProducts(final String providerId, boolean isClear, ApiTask.DataLoadCallback callback) {
        // Resetting here is the only way back to page 0 once the last page has set nextPage to
        // "-1".
        if (isClear) {
            nextPage = "0";
        }
        // Remembered so loadMoreProducts can repeat the provider without the caller passing it
        // again.
        this.providerId = providerId;
        // Read once on the calling thread, so the page handed to ApiTask.run is the one this task
        // loads; nextPage must hold a decimal number, as parseInt throws otherwise.
        final int page = Integer.parseInt(nextPage);
        ApiTask.run(new Callable<List<ProductMeta>>() {
            @Override
            public List<ProductMeta> call() throws Exception {
                // After the last page ("-1" parses to -1) no request is made and an empty list is
                // returned.
                if (page < 0) {
                    return new ArrayList<ProductMeta>();
                }
                ItemPage<ProductMeta> loaded = model.getServiceProducts(providerId, page);
                // Written on the background thread; the field is volatile so the next call, on the
                // calling thread, sees it. The page of that call is this value parsed, so "2"
                // gives page 2.
                nextPage = loaded.getNext();
                return loaded.getItems();
            }
        }, page, callback);
    }

    /** The next page of services; none after the last. */
    public void loadMoreProducts(ApiTask.DataLoadCallback callback) {
        // Uses the provider id stored by the last loadProducts call.
        loadProducts(providerId, false, callback);
    }

    public void loadProviders(ApiTask.DataLoadCallback callback) {
        // Like the other one-shot calls, page 0 is passed to ApiTask.run with the work.
        ApiTask.run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return model.getServiceProviders();
            }
        }, 0, callback);
    }

    public void modifyProduct(final String productId, final ProductModifyMeta meta, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                // Only the suspended flag of meta is sent; its other fields are not read here.
                return model.modifyServiceProduct(productId, meta.getSuspended());
            }
        }, 0, callback);
    }

    public void deleteProduct(final String productId, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                return model.deleteServiceProduct(productId);
            }
        }, 0, callback);
    }

    public void loadAddresses(ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return model.getServiceAddresses();
            }
        }, 0, callback);
    }

    public void deleteAddress(final String id, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                return model.deleteServiceAddress(id);
            }
        }, 0, callback);
    }

    public void updateAddress(final String id, final String address, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                return model.updateServiceAddress(id, address);
            }
        }, 0, callback);
    }

    public void setDefaultAddress(final String id, final boolean isDefault, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                return model.setDefaultServiceAddress(id, isDefault);
            }
        }, 0, callback);
    }

    /** The service types; the running task is handed back. */
    public ApiTask<ArrayList<IdNameMeta>> loadServices(ApiTask.DataLoadCallback callback) {
        // Calls the same model method as loadServiceCategory, but with a null type id.
        return ApiTask.run(new Callable<ArrayList<IdNameMeta>>() {
            @Override
            public ArrayList<IdNameMeta> call() throws Exception {
                return model.getServiceTypes(null);
            }
        }, 0, callback);
    }

    /** The categories of a service type. */
    public void loadServiceCategory(final String typeId, ApiTask.DataLoadCallback callback) {
        ApiTask.run(new Callable<ArrayList<IdNameMeta>>() {
            @Override
            public ArrayList<IdNameMeta> call() throws Exception {
                return model.getServiceTypes(typeId);
            }
        }, 0, callback);
    }
}
