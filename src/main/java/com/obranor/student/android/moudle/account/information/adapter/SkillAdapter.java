/*
 * Lists SkillListBean.DataBean entries as rows with a name and a check box, starting with those
 * whose name is in the given check list marked. Tapping a row toggles its look and posts a
 * CheckSkillEvent on the default EventBus. The check list itself is never changed here, so the
 * listener for the event has to track the current selection.
 */
package com.obranor.student.android.moudle.account.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.moudle.account.bean.CheckSkillBean;
import com.obranor.student.android.moudle.account.bean.SkillListBean;
import com.obranor.student.android.moudle.account.information.event.CheckSkillEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkillAdapter extends BaseAdapter {

    private List<SkillListBean.DataBean> skillList;
    private Context context;
    /**
     * Skill names to show checked. It is null when the constructor gets no CheckSkillBean, in
     * which case every row starts unchecked.
     */
    private List<String> skillCheckList;

    public SkillAdapter(Context context, List<SkillListBean.DataBean> skillList, CheckSkillBean checkSkillBean) {
        this.skillList = skillList;
        this.context = context;
        if (checkSkillBean != null) {
            skillCheckList = checkSkillBean.getCheckSkillList();
        }
    }

    @Override
    public int getCount() {
        return skillList.size();
    }

    @Override
    public Object getItem(int position) {
        return skillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder pattern: a row is inflated only when no view is offered for reuse, and its
        // three child views are looked up once and stored as the tag.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);
            holder.mItemContainer = (RelativeLayout) convertView.findViewById(R.id.container_item_dialog);
            holder.mItemName = (TextView) convertView.findViewById(R.id.tv_item_dialog_name);
            holder.mItemChecked = (CheckBox) convertView.findViewById(R.id.cb_item_dialog_checked);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mItemName.setText(skillList.get(position).getName());
        // Each bind starts from the unchecked look, because a reused view can carry the checked
        // state of the entry it displayed earlier.
        setItemChecked(holder, false, context.getResources().getColor(R.color.gray), R.drawable.item_course_type_bg);
        // Pre-checked entries are matched by skill name
        if (skillCheckList != null && skillCheckList.size() != 0) {
            for (String name : skillCheckList) {
                // The match is an exact, case-sensitive string comparison, so "Guitar" in the list
                // checks only an entry named exactly "Guitar".
                if (name.equals(skillList.get(position).getName())) {
                    setItemChecked(holder, true, context.getResources().getColor(R.color.b1), R.drawable.blue_round_4dp_bg);
                    break;
                }
            }
        }
        final Holder holder1 = holder;
        // The listener is replaced on every bind so that the captured position and holder belong
        // to the entry now shown.
        holder.mItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder1.mItemChecked.isChecked()) {
                    setItemChecked(holder1, false, context.getResources().getColor(R.color.gray), R.drawable.item_course_type_bg);
                    // True here reports that the skill was checked before the tap and is now
                    // unchecked. False in the other branch reports a new check.
                    EventBus.getDefault().post(new CheckSkillEvent(position, skillList.get(position), true));
                } else {
                    setItemChecked(holder1, true, context.getResources().getColor(R.color.b1), R.drawable.blue_round_4dp_bg);
                    EventBus.getDefault().post(new CheckSkillEvent(position, skillList.get(position), false));
                }
            }
        });
        return convertView;
    }

    /**
     * Sets check box, text color and background together, and the click handler decides the toggle
     * direction from the check box alone.
     */
    private void setItemChecked(Holder holder, boolean isChecked, int textColor, int backgroundRes) {
        holder.mItemChecked.setChecked(isChecked);
        holder.mItemName.setTextColor(textColor);
        holder.mItemContainer.setBackgroundResource(backgroundRes);
    }

    class Holder {
        RelativeLayout mItemContainer;
        TextView mItemName;
        CheckBox mItemChecked;
    }
}
