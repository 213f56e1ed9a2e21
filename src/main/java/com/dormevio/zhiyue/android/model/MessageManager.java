/*
 * Holds the last unread message count fetched through the model and passes each accepted one to a
 * single listener. setListener sets both the listener and the types that the next refreshCount
 * asks about.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.model.meta.MessageCount;

/**
 * The user's unread message count (of the listener's message types, none: every type), fetched on
 * request; the listener is told each new count.
 */
public class MessageManager {

    public interface Listener {
        void onCount(int count);
    }

    private final ZhiyueModel model;
    private volatile int count;
    private Listener listener;
    private int[] types = {};

    public MessageManager(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Replaces any earlier listener; giving no types leaves an empty array, which asks for every
     * type.
     */
    public void setListener(Listener listener, int... types) {
        this.listener = listener;
        this.types = types;
    }

    public int getCount() {
        return count;
    }

    public void refreshCount() {
        model.getMessageCount(types, new com.okhttplib.a.e<MessageCount>() {
            @Override
            public void onResponse(com.okhttplib.a_2 response) {
                MessageCount reply = (MessageCount) response.getData();
                // Only a successful response whose reply has code 0 changes the count; otherwise
                // the old count stays and the listener hears nothing.
                if (response.aiU() && reply != null && reply.getCode() == 0) {
                    count = reply.getData();
                    if (listener != null) {
                        listener.onCount(count);
                    }
                }
            }

            @Override
            public Class<MessageCount> parserResultBean() {
                return MessageCount.class;
            }
        });
    }
}
