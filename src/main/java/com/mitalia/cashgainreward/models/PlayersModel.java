/*
 * Holds one player's id, display name, point total and profile image path for the leaderboard
 * adapters; only the image path can change after construction.
 */
package com.mitalia.cashgainreward.models;

public class PlayersModel {

    private int id;
    private String user_name;
    private int user_amount;
    private String image_url;

    public PlayersModel(int id, String user_name, int user_amount, String image_url) {
        this.id = id;
        this.user_name = user_name;
        this.user_amount = user_amount;
        this.image_url = image_url;
    }


    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_amount() {
        return user_amount;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Keep this non-null, because both player adapters call isEmpty() on it.
     */
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
