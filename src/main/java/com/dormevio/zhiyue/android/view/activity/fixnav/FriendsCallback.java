/*
 * HTTP callback for the phone friends request made by FixNavContactCallback. It declares
 * NewFriendsMeta as its result class and adds no response handling of its own.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;

class FriendsCallback extends com.okhttplib.a.e<NewFriendsMeta> {
    final FixNavContactCallback contactCallback;

    FriendsCallback(FixNavContactCallback contactCallback) {
        this.contactCallback = contactCallback;
    }

    @Override
    public Class<NewFriendsMeta> parserResultBean() {
        return NewFriendsMeta.class;
    }
}
