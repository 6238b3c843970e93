/*
 * Shows the same trade rows as the portfolio list, from six parallel lists and the portfolio_list
 * layout, but with no tap handling. Each bind also sums the whole Profit list and writes the total
 * to reports.tot_profit, cut to one decimal and coloured by its sign. The size of Arr_ID sets the
 * row count.
 */
package e.pawarsoft.makertdata.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.R;
import e.pawarsoft.makertdata.reports;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Report_adapter extends RecyclerView.Adapter<Report_adapter.dataloader> {

    Activity activity;
    Context context;
    ArrayList Arr_ID, Arr_name, Buy_Price, Sell_Price, Quantity, Profit;
    Database DB;

    public Report_adapter(Context context, Activity activity, ArrayList Arr_ID, ArrayList Arr_name, ArrayList Buy_Price, ArrayList Sell_Price, ArrayList Quantity, ArrayList Profit, Database DB) {
        this.activity = activity;
        this.Arr_ID = Arr_ID;
        this.Arr_name = Arr_name;
        this.Buy_Price = Buy_Price;
        this.Sell_Price = Sell_Price;
        this.Quantity = Quantity;
        this.Profit = Profit;
        this.DB = DB;
        this.context = context;

    }

    @NonNull
    @Override
    public dataloader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the portfolio row layout, inflated without attaching to parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portfolio_list, parent, false);
        return new dataloader(view);
    }

    @Override
    public void onBindViewHolder(dataloader holder, int position) {
        // One-based numbering, so position 0 shows "1".
        holder.No.setText(Integer.toString(position+1));
        holder.sid.setText(Arr_ID.get(position).toString());
        holder.share_name.setText(Arr_name.get(position).toString());
        holder.buy_price.setText("Buy @ " + Buy_Price.get(position).toString());
        holder.sell_price.setText("Sell @ " + Sell_Price.get(position).toString());
        holder.buy_qty.setText("Qty :" + Quantity.get(position).toString());
        // Cuts to one digit after the point without rounding: "-12.345" becomes "-12.3".
        if(Profit.get(position).toString().contains(".")) {
            String profit_txt=Profit.get(position).toString();
            int index=profit_txt.indexOf(".");
            String one_decimal= profit_txt.substring(0, index+2);
            holder.profit_prc.setText(one_decimal);
        }
        else {
            holder.profit_prc.setText(Profit.get(position).toString());
        }

        //calculate total profit, shown in reports.tot_profit: every bind sums all rows afresh
        float total_profit = 0;
        // There is no try here, so a non-numeric profit in any row throws out of onBindViewHolder.
        for(Object row_profit : Profit) {
            total_profit = total_profit + Float.parseFloat(row_profit.toString());
        }
        // A total of exactly zero takes the else branch and gets the loss colour.
        if(total_profit>0) {
            reports.tot_profit.setTextColor(Color.parseColor("#14c205"));
        }
        else {
            reports.tot_profit.setTextColor(Color.parseColor("#d20111"));
        }
        //limit to 1 decimal for total profit, written out in full, never with an exponent
        String total=new BigDecimal(Float.toString(total_profit)).toPlainString();
        // An exponent form such as "1.0E7" was already expanded to "10000000" by toPlainString, so
        // it has no point and shows "RS.10000000/-".
        if(total.contains(".")) {
           int index=total.indexOf(".");
            String one_decimal= total.substring(0, index+2);
              reports.tot_profit.setText("RS."+one_decimal+"/-");
        }
        else {
            reports.tot_profit.setText("RS."+total+"/-");
        }
    }

    @Override
    public int getItemCount() {
        // The other five lists need at least this many entries or get throws while binding.
        return Arr_ID.size();
    }

    /**
     * Holder that caches the portfolio_list views for one row.
     */
    public static class dataloader extends RecyclerView.ViewHolder {
        TextView sid,share_name,buy_price,buy_qty,sell_price,profit_prc,No;
        RelativeLayout list_layout;

        public dataloader(View itemView) {
            super(itemView);
            sid=itemView.findViewById(R.id.sid);
            share_name=itemView.findViewById(R.id.share_name);
            buy_price=itemView.findViewById(R.id.buy_price);
            buy_qty=itemView.findViewById(R.id.buy_qty);
            sell_price=itemView.findViewById(R.id.sell_price);
            profit_prc=itemView.findViewById(R.id.profit_prc);
            No=itemView.findViewById(R.id.No);
            list_layout = itemView.findViewById(R.id.list_layout);

        }
    }


}
