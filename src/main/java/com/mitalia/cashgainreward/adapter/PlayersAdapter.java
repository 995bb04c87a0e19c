/*
 * Lists players as ranked rows of single_leaderboard_layout, each with rank, name, points and
 * profile picture. onBindViewHolder sets the three texts from the item at that position. It then
 * calls setDetails for the image, which follows the same empty-URL rule as the best-player rows.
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

import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ProductViewHolder> {

    private Context mCtx;
    private List<PlayersModel> players;

    public PlayersAdapter(Context mCtx, List<PlayersModel> players) {
        this.mCtx = mCtx;
        this.players = players;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.single_leaderboard_layout,parent,false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, int position) {
        PlayersModel model = players.get(position);
        holder.playerName.setText(model.getUser_name());
        // Points are the int user_amount plus a suffix; for example, 120 becomes "120 pts.".
        holder.playerPoints.setText(model.getUser_amount()+" pts.");
        // Rank numbering starts at 4 rather than 1, so the row at adapter position 0 reads "4" and
        // position 1 reads "5". Changing the offset renumbers every row.
        holder.playerPosition.setText(String.valueOf(holder.getAdapterPosition()+4));
        holder.setDetails(model);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Declared as an inner class, unlike the static holders in the other adapters, so each holder
     * keeps a reference to its adapter instance.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView playerPosition,playerName,playerPoints;
        private CircleImageView playerImage;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            playerPosition = itemView.findViewById(R.id.rank_textView);
            playerName = itemView.findViewById(R.id.name_textView);
            playerPoints = itemView.findViewById(R.id.points_textView);
            playerImage = itemView.findViewById(R.id.all_player_image);
        }

        public void setDetails(PlayersModel model) {

            // Requires a non-null image_url. An empty string falls back to Constant.IMAGE_PROFILE,
            // and any other value is appended to Constant.PROFILE_IMG. R.drawable.profile shows
            // while loading or on failure.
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
