/*
 * Feeds ProfileItem entries to a RecyclerView, using each item's id as its view type so every kind
 * of row gets its own layout. Binding only records the adapter position in the holder. Clicks are
 * wired while a holder's view is attached to the window and removed on detach, and they report
 * that stored position to the single SelectionListener.
 */
package com.valsavio.android.lobby.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsavio.android.lobby.R;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    public interface SelectionListener {
        void onSelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        /**
         * This is set on every bind and read by the click listener to report which row was chosen.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
    }

    private ArrayList<ProfileItem> mProfileItems;
    /**
     * This may be null, and clicks are ignored until setSelectionListener is called.
     */
    SelectionListener mListener;

    public ProfileAdapter(ArrayList<ProfileItem> items) {
        mProfileItems = items;
    }

    @Override
    public int getItemCount() {
        return mProfileItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a LANGUAGE item returns view type 2, which onCreateViewHolder turns into the
        // language row layout.
        return mProfileItems.get(position).getItemId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the position is stored; what the row shows comes entirely from the layout chosen by
        // view type.
        holder.position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ProfileItem.ProfileItemIdentifier.AUTO_LOGIN: {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                itemView = inflater.inflate(R.layout.settings_profile_item_auto_login, parent, false);
                break;
            }

            case ProfileItem.ProfileItemIdentifier.LANGUAGE: {
                itemView = inflater.inflate(R.layout.settings_profile_item_language, parent, false);
                break;
            }

            case ProfileItem.ProfileItemIdentifier.VIEW_ACCOUNT: {
                itemView = inflater.inflate(R.layout.settings_profile_item_view_account, parent, false);
                break;
            }

            case ProfileItem.ProfileItemIdentifier.RESPONSIBLE_GAMING: {
                itemView = inflater.inflate(R.layout.settings_profile_item_responsible_gaming, parent, false);
                break;
            }

            default: {
                // LOGOUT, like any other unlisted view type, gets the logout row.
                itemView = inflater.inflate(R.layout.settings_profile_item_logout, parent, false);
                break;
            }
        }

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // holder.position is read when the click happens, so a holder that was rebound reports its
        // current row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelected(holder.position);
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The listener is cleared on detach, so views off screen hold no click listener.
        holder.view.setOnClickListener(null);
    }

    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
