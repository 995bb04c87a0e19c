/*
 * Fills rows of single_withdraw_layout from a list of Withdraw records, one record per row. Each
 * row shows the amount with its payment method, the date, the account number and a status label
 * whose background follows the status. onBindViewHolder looks up the record by position and hands
 * it to CatViewHolder.setDetails. That method writes all four texts and the status background, so
 * a recycled row keeps nothing from its previous record.
 */
package com.mitalia.cashgainreward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.cashgainreward.R;
import com.mitalia.cashgainreward.models.Withdraw;

import java.util.List;

public class MyWithdrawsAdapter extends RecyclerView.Adapter<MyWithdrawsAdapter.CatViewHolder>{

    private List<Withdraw> withdraws;
    private Context context;



    public MyWithdrawsAdapter(Context context, List<Withdraw> withdraws) {
        this.withdraws = withdraws;
        this.context = context;
    }

    @NonNull
    @Override
    public CatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_withdraw_layout,parent,false);
        return new CatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount()-1, so it indexes the held list
        // directly.
        Withdraw withdraw = withdraws.get(position);

        //setting the data to the textviews of the Withdraw row
        holder.setDetails(withdraw);

    }

    @Override
    public int getItemCount()
    {
        return withdraws.size();
    }

    public static class CatViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row in the constructor, so binding a recycled row needs no
         * findViewById calls.
         */
        private TextView amount,date,status,ac_number;

        public CatViewHolder(@NonNull View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.withdraw_amount_and_method);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
            ac_number = itemView.findViewById(R.id.acc_number);
        }

        void setDetails(Withdraw withdraw) {
            // Joins two values with a literal separator; for example, amount 50 and method "Bank"
            // give "50 via Bank".
            amount.setText(withdraw.getAmount()+" via "+withdraw.getPaymentMethod());
            date.setText(withdraw.getDate());
            status.setText(withdraw.getStatus());
            // The account number is shown exactly as stored, with no masking or formatting.
            ac_number.setText(withdraw.getAcNumber());
            // Status must be non-null. Only an exact, case-sensitive "PAID" or "REJECTED" sets a
            // background colour here. Any other status clears the one a recycled row kept.
            if (withdraw.getStatus().equals("PAID"))
            {
                status.setBackgroundColor(Color.parseColor("#6B02BC65"));
            }
            else if (withdraw.getStatus().equals("REJECTED"))
            {
                status.setBackgroundColor(Color.parseColor("#75DC0101"));
            }
            else
            {
                status.setBackground(null);
            }
        }
    }
}
