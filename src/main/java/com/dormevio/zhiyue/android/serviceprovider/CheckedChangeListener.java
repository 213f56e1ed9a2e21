/*
 * Forwards a change in an address row's toggle to the adapter, which sets or clears that address
 * as the default.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AddressController.AddressAdapter adapter;
	final String addressId;
	final AddressController.AddressHolder holder;

	CheckedChangeListener(AddressController.AddressAdapter adapter, String addressId, AddressController.AddressHolder holder) {
		this.adapter = adapter;
		this.addressId = addressId;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// holder.defaultView is read when the event fires, so it is whatever view the holder holds
		// at that moment.
		this.adapter.setDefaultAddress(this.addressId, isChecked, this.holder.defaultView);
	}

}
