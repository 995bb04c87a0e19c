/*
 * Binds a list of PlayersModel entries to rows of single_best_player_layout, each showing the
 * player's name and a round profile picture. onCreateViewHolder inflates a row, and
 * onBindViewHolder sets its name from the item at that position. The holder's setDetails then
 * picks the image Picasso loads. The list is stored as passed, not copied, so edits to it reach
 * the screen once the caller notifies the adapter.
 */
package com.mitalia.cashgainreward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.cashgainreward.Constant;
import com.mitalia.cashgainreward.R;
import com.mitalia.cashgainreward.models.PlayersModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BestPlayersAdapter extends RecyclerView.Adapter<BestPlayersAdapter.ProductViewHolder> {

    private Context context;
    private List<PlayersModel> playersArrayList;

    public BestPlayersAdapter(Context context, ArrayList<PlayersModel> playersArrayList) {
        this.context = context;
        this.playersArrayList = playersArrayList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.single_best_player_layout,parent,false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        PlayersModel model = playersArrayList.get(position);
        holder.playerName.setText(model.getUser_name());
        holder.setDetails(model);
    }

    @Override
    public int getItemCount() {
        return playersArrayList.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView playerName;
        private CircleImageView playerImage;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            playerName = itemView.findViewById(R.id.best_player_name);
            playerImage = itemView.findViewById(R.id.best_player_image);
        }

        public void setDetails(PlayersModel model) {

            // image_url must be non-null, since isEmpty() is called on it. A non-empty value is
            // appended to Constant.PROFILE_IMG, and an empty one loads Constant.IMAGE_PROFILE
            // instead. R.drawable.profile shows while loading or if the load fails.
            if (!model.getImage_url().isEmpty())
            {
                Picasso.get().load(Constant.PROFILE_IMG + model.getImage_url())
                        .fit().centerInside().placeholder(R.drawable.profile).error(R.drawable.profile).into(playerImage);
            }
            else
            {
                Picasso.get().load(Constant.IMAGE_PROFILE)
                        .fit().centerInside().placeholder(R.drawable.profile).error(R.drawable.profile).into(playerImage);
            }

        }
    }


}
