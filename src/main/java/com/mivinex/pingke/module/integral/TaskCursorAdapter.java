/*
 * Binds cursor rows of tasks to list items. newView inflates the task item layout and caches its
 * widgets in a TaskViewHolder tag, and bindView reads each row into a SoftwareInfo and fills
 * title, subtitle, icon and action button. The button's label and click handling follow the row's
 * states. The SoftwareInfo is stored as the button tag for TaskActionClickListener. releaseLoader
 * releases the icon loader the adapter created.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.SoftwareInfo;

public class TaskCursorAdapter extends CursorAdapter {

    private Context context;
    private ImageCacheManager imageLoader;

    public TaskCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.context = context;

        // One loader per adapter feeds the NetworkImageView icons in bindView.
        imageLoader = new ImageCacheManager();
    }

    public void releaseLoader() {
        imageLoader.release();
    }

    TaskActionListener itemActionListener;

    public void setItemActionListener(TaskActionListener listener) {
        itemActionListener = listener;
    }

    /**
     * One listener serves all rows, because each row's data travels in its button tag.
     */
    private View.OnClickListener itemClickListener = new TaskActionClickListener(this);

    @Override public void bindView(View view, Context context, Cursor cursor) {
        if (view == null) {
            return;
        }

        TaskViewHolder holder = (TaskViewHolder) view.getTag();
        // Views without a TaskViewHolder tag are skipped; newView always sets one.
        if (holder != null) {
            SoftwareInfo soft = new SoftwareInfo();
            soft.loadFromCursor(cursor);

            holder.title.setText(soft.describe);
            holder.subtitle.setText(soft.name);
            holder.icon.setImageUrl(soft.iconUrl, imageLoader.getImageLoader());

            // states 1 shows 安装 and 2 shows 已安装 with no click handler, so installed rows ignore
            // taps; any other value shows the reward, e.g. integral 50 gives +50积分.
            if (soft.states == 1) {
                holder.actionButton.setText("安装");
                holder.actionButton.setOnClickListener(itemClickListener);
            } else if (soft.states == 2) {
                holder.actionButton.setText("已安装");
                holder.actionButton.setOnClickListener(null);
            } else {
                holder.actionButton.setText("+" + soft.integral + "积分");
                holder.actionButton.setOnClickListener(itemClickListener);
            }

            // Set on every bind, so a recycled button carries its current row, not the one it
            // showed before.
            holder.actionButton.setTag(soft);
        }
    }

    @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TaskViewHolder holder = new TaskViewHolder(this);

        // Inflated with a null parent, so layout params from the XML root are not applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.task_item_layout, null);
        holder.title = (TextView) view.findViewById(R.id.task_item_title);
        holder.actionButton = (Button) view.findViewById(R.id.task_item_action);
        holder.icon = (NetworkImageView) view.findViewById(R.id.task_item_icon);
        holder.subtitle = (TextView) view.findViewById(R.id.task_item_subtitle);

        view.setTag(holder);

        return view;
    }
}
