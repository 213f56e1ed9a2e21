/*
 * Lets the user pick one help tag from groups loaded from the server. Each group row shows its
 * tags in a grid through TagAdapter. The choice is kept in tagId, tagName and sortId (the tag's
 * group id), and the confirm button stays disabled until a tag is chosen. On confirm, submit
 * either opens the question screen with the tag or, when the screen was opened through start,
 * saves the tag to the server. The server's answers reach the screen through setTagGroups and
 * showMessage.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;

import java.util.List;

/**
 * Picks a help tag: the tag groups, each with its tags in a grid, one tag chosen across all of
 * them. Started from the profile (start) the tag the user is good at is sent to the server;
 * otherwise the help question is asked next, under the tag (this screen stays below it).
 */
public class HelpTagSelectorActivity extends ZhiyueActivity {

    View confirmButton;
    View selectedTagView;
    /**
     * These stay empty until a tag is chosen; sortId then holds the chosen tag's group id.
     */
    String tagId = "";
    String tagName = "";
    String sortId = "";
    TagGroupViewHolderFactory groupAdapter;

    public static void start(Activity activity, int requestCode) {
        // The profile extra makes submit save the tag instead of opening the question screen. The
        // result comes back under requestCode.
        activity.startActivityForResult(new Intent(activity, HelpTagSelectorActivity.class).putExtra("profile", true), requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.help_tag_selector);
        confirmButton = findViewById(R.id.btn_tag_confirm);
        confirmButton.setOnClickListener(new SubmitClickListener(this));
        // Nothing is chosen yet, so confirm starts disabled.
        setTagSelected(false);
        findViewById(R.id.btn_tag_close).setOnClickListener(new CloseClickListener(this));
        ListView listView = (ListView) findViewById(R.id.list_tag_group);
        // The group adapter exists before the tag request is sent, so the response has an adapter
        // to fill.
        groupAdapter = new TagGroupViewHolderFactory(this, this, R.layout.help_tag_group_item, null, null, listView,
                new TagGroupBinder(this));
        listView.setAdapter(groupAdapter);
        ((ZhiyueApplication) getApplication()).getZhiyueModel().getHelpTags(new TagListResponseHandler(this));
    }

    void setTagGroups(List<ClipTagFilterMeta> groups) {
        groupAdapter.setData(groups);
    }

    void setTagSelected(boolean selected) {
        confirmButton.setEnabled(selected);
        confirmButton.setClickable(selected);
    }

    /**
     * submit reads the choice fields, so it relies on a tag having been picked. In the profile
     * case it sends tagId, tagName and sortId to the server through setHelpTag, and
     * ActionResultResponseHandler takes the answer.
     */
    void submit() {
        // Without the profile extra, for example when the screen was opened by a plain
        // startActivity, the tag goes on to a new question.
        if (!getIntent().getBooleanExtra("profile", false)) {
            // The question goes to the help clip, in the user's area (the whole city, -1, when none is known).
            ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
            String areaId = model.getUser().getAreaId();
            startActivity(new Intent(this, HelpTougaoActivity.class).putExtra("tagId", tagId).putExtra("category", sortId)
                    .putExtra("clipId", model.getHelpClipId()).putExtra("areaId", areaId).putExtra("areaType", areaId == null ? -1 : 0));
            // This screen is not finished and confirm stays enabled, so going back returns to the
            // same choice.
            setTagSelected(true);
            return;
        }
        ((ZhiyueApplication) getApplication()).getZhiyueModel().setHelpTag(tagId, tagName, sortId,
                new ActionResultResponseHandler(this));
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The views of one group row: its name and the grid of its tags.
     */
    class TagViewHolder extends ViewHolderListAdapter.FeedItemHolder {
        View itemView;
        TextView nameView;
        GridView gridView;
    }

    /** The tags of one group, in its grid. */
    class TagAdapter extends ItemListAdapter<ClipTagFilterMeta> {
        final HelpTagSelectorActivity host = HelpTagSelectorActivity.this;
        final Activity activity;
        String parentId;

        TagAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * parentId is the group's id, which is compared with sortId when the grid is drawn.
         */
        void setTags(List<ClipTagFilterMeta> tags, String parentId) {
            this.parentId = parentId;
            setData(tags);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.help_tag_item, parent, false);
                TagItemHolder holder = new TagItemHolder();
                holder.tagView = convertView;
                convertView.setTag(holder);
            }
            TagItemHolder holder = (TagItemHolder) convertView.getTag();
            ClipTagFilterMeta meta = items.get(position);
            ((TextView) holder.tagView).setText(meta.getName());
            // The chosen tag stays marked when its grid is drawn again.
            boolean chosen = StringUtils.equals(meta.getTagId(), tagId) && StringUtils.equals(parentId, sortId);
            // A tag is marked only when both its id and its group match the choice. So the same
            // tag id in another group stays unmarked: choosing tag 7 in group A leaves tag 7 in
            // group B plain.
            holder.tagView.setActivated(chosen);
            if (chosen) {
                // The marked view is stored in the activity on each redraw of its grid.
                selectedTagView = holder.tagView;
            }
            // The listener is set again on every call because rows are recycled.
            holder.tagView.setOnClickListener(new TagItemClickListener(this, holder, meta));
            return convertView;
        }

        class TagItemHolder {
            View tagView;
        }
    }
}
