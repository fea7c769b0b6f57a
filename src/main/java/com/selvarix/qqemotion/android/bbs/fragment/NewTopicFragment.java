/*
 * Editor for a new topic that keeps no draft of the text: title and content changes are pushed at
 * once to the hosting activity, which must implement both ITopicChangeListener and ITopicTypeInfo.
 * Tags come from a string array resource, one checkbox each, and the checked set is passed on
 * after every toggle. The add-pictures button opens the picture picker limited to the host's max
 * count and, on return, shows how many paths came back.
 */
package com.selvarix.qqemotion.android.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.bbs.activity.SelectMorePicActivity;
import com.selvarix.qqemotion.android.user.manager.UserManager;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * The new topic's title, content, tags and pictures; each change goes to the hosting activity.
 */
public class NewTopicFragment extends UmengBaseFragment {

    /**
     * Implemented by the host activity; the casts below throw ClassCastException if it is not.
     */
    public interface ITopicChangeListener {
        void onTopicNameChanged(String topicName);

        void onTopicContentChanged(String topicContent);

        void onTagsChanged(Set<String> tags);
    }

    public interface ITopicTypeInfo {
        int getMaxPicCount();
    }

    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICS = 1;

    /**
     * The same set object goes to every onTagsChanged call, so a listener that keeps it without
     * copying sees later toggles too.
     */
    private final Set<String> selectedTags = new HashSet<>();
    private TextView addPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nickname check on submit reads the profile kept here.
        UserManager.refresh(context);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast runs once per view creation; context is the host activity taken from the base
        // fragment.
        final ITopicChangeListener listener = (ITopicChangeListener) context;
        View view = inflater.inflate(R.layout.fragment_new_topic, container, true);
        ((EditText) view.findViewById(R.id.et_title)).addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The title is trimmed, so "  a " reports "a"; the content below is passed
                // untrimmed.
                listener.onTopicNameChanged(s.toString().trim());
            }
        });
        ((EditText) view.findViewById(R.id.et_content)).addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onTopicContentChanged(s.toString());
            }
        });
        ViewGroup tags = (ViewGroup) view.findViewById(R.id.tags_container);
        // Checkboxes follow the resource array's order; each tag string is its own set key, so two
        // equal entries share one slot.
        for (final String tag : getResources().getStringArray(R.array.new_topic_tags)) {
            CheckBox box = new CheckBox(context);
            box.setText(tag);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        selectedTags.add(tag);
                    } else {
                        selectedTags.remove(tag);
                    }
                    // Called on unchecking as well, with the set as it is after the change.
                    listener.onTagsChanged(selectedTags);
                }
            });
            tags.addView(box);
        }
        addPic = (TextView) view.findViewById(R.id.btn_add_pic);
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The max count is read from the host on every click, so a change of topic type
                // applies the next time the picker opens.
                startActivityForResult(SelectMorePicActivity.createIntent(context, maxPicCount()), REQUEST_PICS);
            }
        });
        // Starts at 0 until a selection returns; the text is the new_topic_add_pic string
        // formatted with the count and the max.
        showPicCount(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICS && resultCode == Activity.RESULT_OK) {
            // Only the number of returned paths is shown; e.g. three pictures with a max of 8
            // formats with 3 and 8.
            showPicCount(data.getStringArrayListExtra("img_list").size());
        }
    }

    private int maxPicCount() {
        return ((ITopicTypeInfo) context).getMaxPicCount();
    }

    private void showPicCount(int count) {
        addPic.setText(getString(R.string.new_topic_add_pic, count, maxPicCount()));
    }

    /**
     * Leaves only afterTextChanged to implement, which sees the full text after each edit.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
