/*
 * Binds message centre rows for a ListView: getView inflates one shared row layout, picks a holder
 * class by the message's type, stores the holder in the view's tag and rebinds it on every call.
 * The base bind fills title, text, time and sender and clears per-row state; each subclass then
 * attaches the listeners for its kind, always including the row tap. The listeners get the holder,
 * whose outer field gives them the adapter; onMessageClick opens a message's link through the
 * adapter's page launcher.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * The message centre's rows, one kind of row per kind of message; a tap opens what the message is
 * about.
 */
public class MessageListAdapter extends ItemListAdapter<Message> {

    /** Row actions in progress (none is started from this list), ended before a message opens. */
    interface ActionHelper {
        void reset();
    }

    final Activity activity;
    /**
     * One launcher per adapter, built on the adapter's activity; onMessageClick uses it for links.
     */
    final H5PageLauncher articleLauncher;
    ActionHelper actionHelper;
    final Set<Integer> selectedItems = new HashSet<>();

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
        this.articleLauncher = new H5PageLauncher(activity);
    }

    /**
     * A general message opens the page it points to, if any.
     */
    void onMessageClick(Message message, int position) {
        // A blank link makes the tap do nothing.
        if (StringUtils.isNotBlank(message.getLink())) {
            articleLauncher.openArticle(message.getLink(), false, 1);
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each getItemViewType value to lie between 0 and this count minus one,
        // so message types must run from 0 up to TYPE_USER.
        return Message.TYPE_USER + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw message type is the view type, which keeps recycled rows within one type.
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = items.get(position);
        MessageHolder holder;
        // ListView only hands back a convertView of the same view type, so its tagged holder is
        // the right subclass for this message.
        if (convertView != null) {
            holder = (MessageHolder) convertView.getTag();
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.item_message, parent, false);
            // Every type uses the same layout; only the holder differs, and the holder decides the
            // listeners.
            holder = createHolder(message.getType());
            holder.setView(view);
        }
        // Binding runs for new and recycled views alike, replacing the earlier message's text and
        // listeners.
        holder.bind(message, position);
        return holder.view;
    }

    private MessageHolder createHolder(int type) {
        // Any type not listed, including unknown ones, gets the general holder.
        switch (type) {
            case Message.TYPE_ARTICLE:
                return new ArticleMessageHolder();
            case Message.TYPE_FRIEND_ARTICLE:
                return new FriendArticleHolder();
            case Message.TYPE_CONTRIB:
                return new ContribMessageHolder();
            case Message.TYPE_ORDER:
                return new OrderMessageHolder();
            case Message.TYPE_PRODUCT:
                return new ProductMessageHolder();
            case Message.TYPE_RED_PACKET:
                return new RedPacketMessageHolder();
            case Message.TYPE_SUBJECT:
                return new SubjectMessageHolder();
            case Message.TYPE_USER:
                return new UserMessageHolder();
            default:
                return new GeneralMessageHolder();
        }
    }

    /**
     * A row's views: title, text, time and an action button.
     */
    abstract class MessageHolder {
        /**
         * Reference to the enclosing adapter, reachable from any listener that is handed this
         * holder.
         */
        final MessageListAdapter outer = MessageListAdapter.this;
        View view;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView actionButton;
        TextView senderText;

        void setView(View view) {
            this.view = view;
            // The holder is stored as the view's tag so getView can take it back when the view is
            // recycled.
            view.setTag(this);
            titleText = (TextView) view.findViewById(R.id.tv_im_title);
            contentText = (TextView) view.findViewById(R.id.tv_im_text);
            timeText = (TextView) view.findViewById(R.id.tv_im_time);
            actionButton = (TextView) view.findViewById(R.id.btn_im_action);
            senderText = (TextView) view.findViewById(R.id.tv_im_sender);
        }

        void bind(Message message, int position) {
            titleText.setText(message.getTitle());
            contentText.setText(message.getText());
            timeText.setText(message.getTime());
            // These resets undo what a subclass set for a previous message in a recycled row: the
            // action button is hidden and the sender tap cleared until a subclass turns them on
            // again.
            actionButton.setVisibility(View.GONE);
            // With no user the sender line is hidden and its text emptied.
            senderText.setVisibility(message.getUser() == null ? View.GONE : View.VISIBLE);
            senderText.setText(message.getUser() == null ? "" : message.getUser().getName());
            senderText.setOnClickListener(null);
        }
    }

    class GeneralMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            // The sender is tappable only when the message has a user.
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromMessageListener(this, message));
            }
            // The row tap and the action button both get the message's position along with it.
            view.setOnClickListener(new ClearAndOpenMessageListener(this, message, position));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new ClearAndProcessMessageListener(this, message, position));
        }
    }

    class ArticleMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromArticleListener(this, message));
            }
            view.setOnClickListener(new OpenArticleDetailListener(this, message));
        }
    }

    class FriendArticleHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            // This listener also gets the activity directly, not only through the holder.
            view.setOnClickListener(new OpenArticlePostsListener(this, message, activity));
        }
    }

    class ContribMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromOrderListener(this, message));
            }
            view.setOnClickListener(new OpenContribOrArticleListener(this, message));
        }
    }

    class OrderMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromCommentListener(this, message));
            }
            view.setOnClickListener(new OpenOrderDetailListener(this, message));
            // Order messages show the action button as well as a row tap, and both are given the
            // same message.
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new OpenOrderDetailSimpleListener(this, message));
        }
    }

    class ProductMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromNoticeListener(this, message));
            }
            view.setOnClickListener(new OpenProductDetailListener(this, message));
        }
    }

    /**
     * A red packet: the row opens its receive detail; the message's link in the text opens its page.
     */
    class RedPacketMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                senderText.setOnClickListener(new UserProfileFromRedPacketListener(this, message));
            }
            view.setOnClickListener(new OpenRedPacketDetailListener(this, message));
            // With a link, the plain text set by the base bind is replaced by one span covering
            // the whole text and carrying the link.
            if (StringUtils.isNotBlank(message.getLink())) {
                SpannableString text = new SpannableString(message.getText());
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either end is not covered by the
                // span.
                text.setSpan(new UserProfileSpanListener(this, message.getLink()), 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(text);
                // LinkMovementMethod is what makes the span react to taps in the TextView.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    class SubjectMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            view.setOnClickListener(new OpenTopicListListener(this, message, activity));
        }
    }

    class UserMessageHolder extends MessageHolder {
        @Override
        void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getUser() != null) {
                // The sender line and the whole row get separate listeners of the same kind for
                // the same message.
                senderText.setOnClickListener(new OpenUserProfileListener(this, message, activity));
            }
            view.setOnClickListener(new OpenUserProfileListener(this, message, activity));
        }
    }

    /**
     * The centre's back button: it closes the centre with result 1.
     */
    class BackHolder {
        BackHolder(View backButton) {
            // The listener gets this holder and the adapter's activity.
            backButton.setOnClickListener(new FinishActivityListener(this, activity));
        }
    }
}
