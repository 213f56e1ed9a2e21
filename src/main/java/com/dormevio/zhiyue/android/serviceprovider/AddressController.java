/*
 * Shows the user's service addresses in a list, filled by the service account API into an adapter
 * that inflates and recycles rows. Each bind gives the row's default box, edit label and delete
 * label their listeners; editing asks for new text in an input dialog and sends it as an update.
 * The two listener fields reload the list after a change goes through, and a failed update shows
 * its message and still reloads.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.commen.ProgressListener;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ServiceAccountApi;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;

import java.util.List;

/**
 * The user's service addresses in a list: each row edits its address, makes it the default one,
 * or deletes it after a confirm. A done change reloads the list; a refused one is told.
 */
public class AddressController {

    public interface DeleteListener {
        void onDeleted();

        void onDeleteFailed(String message);
    }

    public interface UpdateListener {
        void onSuccess();

        void onUpdateFailed(String message);
    }

    /**
     * Must be a host whose application is a ZhiyueApplication, since the constructor casts it.
     */
    final Activity activity;
    final ServiceAccountApi serviceApi;
    final ProgressListener progressView;
    final DeleteListener deleteListener = new DeleteListener() {
        @Override
        public void onDeleted() {
            load();
        }

        @Override
        public void onDeleteFailed(String message) {
            fail(message);
        }
    };
    /**
     * A failed update still reloads, so the rows show the stored state again instead of the change
     * that was refused.
     */
    final UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onSuccess() {
            load();
        }

        @Override
        public void onUpdateFailed(String message) {
            fail(message);
            load();
        }
    };
    public final AddressAdapter adapter;

    public AddressController(Activity activity, ListView listView, ProgressListener progressView) {
        this.activity = activity;
        this.progressView = progressView;
        // The API is built before the adapter, because the adapter later reaches serviceApi and
        // activity through its host.
        this.serviceApi = new ServiceAccountApi((ZhiyueApplication) activity.getApplication());
        this.adapter = new AddressAdapter(this);
        // The list shows nothing until load is called; the constructor only attaches the empty
        // adapter.
        listView.setAdapter(adapter);
    }

    /** Loads the addresses into the list. */
    public void load() {
        // The row count passed to the callback is not used; the whole result replaces the
        // adapter's data.
        serviceApi.loadAddresses(new ApiTask.DataLoadCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(Exception e, Object result, int count) {
                // On an error or a null result the callback does nothing, so the rows already
                // shown stay.
                if (e == null && result != null) {
                    adapter.setData((List<AddressDetailMeta>) result);
                }
            }

            @Override
            public void onBegin() {
            }
        });
    }

    /** Asks for the address's new text, then saves it. */
    void edit(final AddressDetailMeta address) {
        // The dialog starts with the current address text; the update is sent only when the user
        // enters a value, with the dialog's result as the new text.
        ConfirmDialog.showInput(activity, LayoutInflater.from(activity), address.getAddress(), new ConfirmDialog.LinkInputCallback() {
            @Override
            public void onInput(View v, String result) {
                serviceApi.updateAddress(address.getId(), result, new ProductActionCallback(adapter));
            }
        });
    }

    void fail(String message) {
        // A null message falls back to the generic action_fail string, so the user sees a toast in
        // both cases.
        if (message == null) {
            ToastUtils.show(activity, R.string.action_fail);
        } else {
            ToastUtils.show(activity, message);
        }
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class AddressHolder {
        TextView addressView;
        CheckBox defaultBox;
        View defaultView;
        View editView;
        View deleteView;
    }

    public static class AddressAdapter extends ItemListAdapter<AddressDetailMeta> {
        final AddressController host;

        AddressAdapter(AddressController host) {
            this.host = host;
        }

        void editAddress(AddressDetailMeta address) {
            host.edit(address);
        }

        void setDefaultAddress(String addressId, boolean isDefault, View defaultView) {
            // The default label is shown or hidden at once, before the server answers the request.
            defaultView.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            host.serviceApi.setDefaultAddress(addressId, isDefault, new ProductActionCallback(this));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated with attachToRoot false because the ListView adds it itself;
            // recycled rows keep the holder set here.
            if (convertView == null) {
                convertView = LayoutInflater.from(host.activity).inflate(R.layout.service_address_item, parent, false);
                AddressHolder holder = new AddressHolder();
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_sai_address);
                holder.defaultBox = (CheckBox) convertView.findViewById(R.id.cb_sai_default);
                holder.defaultView = convertView.findViewById(R.id.tv_sai_default);
                holder.editView = convertView.findViewById(R.id.tv_sai_edit);
                holder.deleteView = convertView.findViewById(R.id.tv_sai_delete);
                convertView.setTag(holder);
            }
            AddressHolder holder = (AddressHolder) convertView.getTag();
            // All listeners are set again on every bind, because a recycled row may still hold
            // listeners for the address it showed before.
            final AddressDetailMeta address = items.get(position);
            holder.addressView.setText(address.getAddress());
            holder.defaultView.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
            // The listener goes on after the box shows the stored state, since every toggle is sent.
            holder.defaultBox.setOnCheckedChangeListener(null);
            holder.defaultBox.setChecked(address.isDefault());
            holder.defaultBox.setOnCheckedChangeListener(new CheckedChangeListener(this, address.getId(), holder));
            holder.editView.setOnClickListener(new AddressClickListener(this, address));
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the address id goes to the confirm listener; nothing is deleted until
                    // the user confirms.
                    ConfirmDialog.showConfirm(host.activity, LayoutInflater.from(host.activity), "确定要删除该地址吗?", null, "删除",
                            true, new ConfirmClickListener(AddressAdapter.this, address.getId()));
                }
            });
            return convertView;
        }
    }
}
