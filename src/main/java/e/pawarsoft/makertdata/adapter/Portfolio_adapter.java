/*
 * Binds portfolio trade rows from six parallel lists read at the same position, and the size of
 * Arr_ID sets the row count. Each bind also sums the whole Profit list into PortFolio.profit.
 * Tapping a row opens a dialog whose builder, view and dialog are kept in PortFolio's static
 * fields. Rows with a sell price above zero get an edit form, and the others get sell and delete
 * actions. After a database change the handlers call PortFolio.load(), and Home.load() for update
 * and sell, then show PortFolio's interstitial ad if it is loaded.
 */
package e.pawarsoft.makertdata.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.Home;
import e.pawarsoft.makertdata.PortFolio;
import e.pawarsoft.makertdata.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Portfolio_adapter extends RecyclerView.Adapter<Portfolio_adapter.dataloader> {

    Activity activity;
    Context context;
    /**
     * These parallel lists are indexed by row position. Values are shown through toString, and the
     * numeric ones are parsed with Float.parseFloat or Integer.parseInt, so each entry's string
     * form must be a plain number.
     */
    ArrayList Arr_ID, Arr_name, Buy_Price, Sell_Price, Quantity, Profit;
    Database DB;

    /**
     * context is used for the Toast calls, activity supplies the dialog builder and layout
     * inflater, and DB receives the update, sell and delete calls.
     */
    public Portfolio_adapter(Context context, Activity activity, ArrayList Arr_ID, ArrayList Arr_name, ArrayList Buy_Price, ArrayList Sell_Price, ArrayList Quantity, ArrayList Profit, Database DB) {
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
        // Inflates portfolio_list using parent for layout parameters without attaching it, and the
        // holder caches the row's views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portfolio_list, parent, false);
        return new dataloader(view);
    }

    @Override
    public void onBindViewHolder(dataloader holder, int position) {
        // One-based row number shown in No, so position 0 shows "1".
        int p = position+1;

    // Any exception during binding, such as a profit that is not a number, lands in the outer
    // catch and shows its message as a Toast. Steps after the failing one, including the click
    // listener, are skipped for that row.
    try {

        holder.No.setText(Integer.toString(p));
        holder.sid.setText(Arr_ID.get(position).toString());
        holder.share_name.setText(Arr_name.get(position).toString());
        holder.buy_price.setText("Buy @ " + Buy_Price.get(position).toString());
        holder.sell_price.setText("Sell @ " + Sell_Price.get(position).toString());
        holder.buy_qty.setText("Qty :" + Quantity.get(position).toString());
        // Cuts to one digit after the point without rounding: "125.678" becomes "125.6", and
        // "-3.0" stays "-3.0".
        if(Profit.get(position).toString().contains(".")) {
            //limit to 1 decimal for profit
            String profit_txt=Profit.get(position).toString();
            int index=profit_txt.indexOf(".");
            String one_decimal= profit_txt.substring(0, index+2);
        holder.profit_prc.setText(one_decimal);
        }
        else {
            holder.profit_prc.setText(Profit.get(position).toString());
        }
        float profit_value=Float.parseFloat(Profit.get(position).toString());
        // A profit of exactly zero takes the else branch and gets the same colour as a loss.
        if(profit_value>0) {
        holder.profit_prc.setTextColor(Color.parseColor("#14c205"));
        }
        else
        {
            holder.profit_prc.setTextColor(Color.parseColor("#d20111"));
        }

        //calculate total profit, shown in PortFolio.profit: every bind sums all rows afresh
        float total_profit = 0;
        // Every entry is parsed on every bind, so one non-numeric profit anywhere in the list
        // makes each row's bind fall into the outer catch.
        for(Object row_profit : Profit) {
            total_profit = total_profit + Float.parseFloat(row_profit.toString());
        }
        // The colour follows the sign of the total, not of this row.
        if(total_profit>0) {
            PortFolio.profit.setTextColor(Color.parseColor("#14c205"));
        }
        else {
            PortFolio.profit.setTextColor(Color.parseColor("#d20111"));
        }
        //limit to 1 decimal for total profit, written out in full, never with an exponent
        String total=new BigDecimal(Float.toString(total_profit)).toPlainString();
        // Float.toString can give an exponent, such as "1.0E7"; toPlainString turns that into
        // "10000000", which has no point and shows "RS.10000000/-". A total of 250.75 shows
        // "RS.250.7/-".
        if(total.contains(".")) {
           int index=total.indexOf(".");
            String one_decimal= total.substring(0, index+2);
              PortFolio.profit.setText("RS."+one_decimal+"/-");
        }
        else {
            PortFolio.profit.setText("RS."+total+"/-");
        }

        //for sold records
        float sell_value = Float.parseFloat(Sell_Price.get(position).toString());
        // A sell price above zero selects the edit dialog for an already sold record. Zero or
        // below selects the sell and delete dialog.
        if (sell_value > 0) {

            holder.list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the row's sid text at click time, so it follows whatever
                    // this holder currently shows.
                    final String id = holder.sid.getText().toString();
                    try {
                        // Each click replaces PortFolio's static builder, view and dialog. The
                        // handlers dismiss through PortFolio.alertDialog, so they close the most
                        // recently created dialog.
                        PortFolio.dialogBuilder = new AlertDialog.Builder(activity);
                        PortFolio.dialogView = activity.getLayoutInflater().inflate(R.layout.update_sell_trade, null);
                        PortFolio.dialogBuilder.setView(PortFolio.dialogView);
                        PortFolio.alertDialog = PortFolio.dialogBuilder.create();
                        PortFolio.alertDialog.show();
                        final EditText sell_prc = PortFolio.dialogView.findViewById(R.id.sell_prc);
                        final EditText qty = PortFolio.dialogView.findViewById(R.id.qty);
                        final EditText price = PortFolio.dialogView.findViewById(R.id.price);
                        final EditText share_name = PortFolio.dialogView.findViewById(R.id.share_name);
                        Button update_trade = PortFolio.dialogView.findViewById(R.id.update_trade);
                        Button reload_trade = PortFolio.dialogView.findViewById(R.id.reload_trade);

                        // Prefills the form from the lists at the bound position.
                        sell_prc.setText(Sell_Price.get(position).toString());
                        price.setText(Buy_Price.get(position).toString());
                        qty.setText(Quantity.get(position).toString());
                        share_name.setText(Arr_name.get(position).toString());

                        update_trade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String updateName = share_name.getText().toString().trim();
                                String updatePrice = price.getText().toString().trim();
                                String updateQty = qty.getText().toString().trim();
                                String updateSellPrc = sell_prc.getText().toString().trim();

                            boolean valid;
                            try {
                                // All four checks must pass: the name is longer than two
                                // characters, the buy and sell prices are at least 1, and the
                                // quantity is a whole number of at least 1. Any unparsable number
                                // marks the record invalid instead of throwing.
                                valid = updateName.length()>2&&Float.parseFloat(updatePrice)>=1&&Integer.parseInt(updateQty)>=1&&Float.parseFloat(updateSellPrc)>=1;
                            } catch (NumberFormatException e) {
                                valid = false;
                            }
                            if(valid) {
                                float price = Float.parseFloat(updatePrice);
                                float qty = Integer.parseInt(updateQty);
                                // Profit is the quantity times the difference between sell and
                                // buy. For example, qty 5, buy 100 and sell 110 give 550 - 500 =
                                // 50.0, stored as "50.0".
                                float profit = (qty * Float.parseFloat(updateSellPrc) - price * qty);
                                String updateProfit = new BigDecimal(Float.toString(profit)).toPlainString();
                                // Stores the trimmed texts as entered, together with the computed
                                // profit string.
                                DB.Update_Trade(id, updateName, updatePrice, updateQty, updateSellPrc, updateProfit);
                                Toast.makeText(context, "Record Update Sucessful", Toast.LENGTH_SHORT).show();
                                PortFolio.alertDialog.dismiss();
                                // Refreshes both screens through their static load methods after
                                // the dialog is dismissed.
                                PortFolio.load();
                                Home.load();
                                if (PortFolio.mInterstitialAd.isLoaded()) {
                                    PortFolio.mInterstitialAd.show();
                                }
                            }
                            else {
                                Toast.makeText(context,"Invalid Record Detected",Toast.LENGTH_LONG).show();
                            }
                            }
                        });

                        // Resets the four fields to the values at the bound position, discarding
                        // the user's edits.
                        reload_trade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sell_prc.setText(Sell_Price.get(position).toString());
                                price.setText(Buy_Price.get(position).toString());
                                qty.setText(Quantity.get(position).toString());
                                share_name.setText(Arr_name.get(position).toString());

                            }
                        });
                    }catch(Exception e){
                        // Errors while building the edit dialog are printed and shown as a Toast.
                        e.printStackTrace();
                        Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();

                    }

                }


            });

        } else {

            //for records not sold yet
            holder.list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String id = holder.sid.getText().toString();
                    try{
                    PortFolio.dialogBuilder = new AlertDialog.Builder(activity);
                    PortFolio.dialogView = activity.getLayoutInflater().inflate(R.layout.sell_trade, null);
                    PortFolio.dialogBuilder.setView(PortFolio.dialogView);
                    PortFolio.alertDialog = PortFolio.dialogBuilder.create();
                    PortFolio.alertDialog.show();
                    final EditText sell_txt = PortFolio.dialogView.findViewById(R.id.sell_pop);
                    Button sell = PortFolio.dialogView.findViewById(R.id.sell);
                    Button delete = PortFolio.dialogView.findViewById(R.id.delete);
                    // The date is formatted when the dialog opens, not when Sell is pressed, as
                    // day-month-year in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    String formattedDate = sdf.format(new Date());

                    sell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String sell = sell_txt.getText().toString().trim();
                                // Empty or non-numeric input throws NumberFormatException, which
                                // the catch below shows with the "error" prefix.
                                float sell_Amt = Float.parseFloat(sell);
                                if(sell_Amt>=1){
                                    String price = Buy_Price.get(position).toString();
                                    float buy = Float.parseFloat(price);
                                    String qty = Quantity.get(position).toString();
                                    // The stored quantity must parse as an integer; a value like
                                    // "5.0" throws and is reported by the catch.
                                    float Qty = Integer.parseInt(qty);
                                    // Profit is (sell - buy) * quantity. Selling 5 bought at 100
                                    // for 120 gives 600 - 500, stored as "100.0" together with the
                                    // entered sell text and the date.
                                    DB.Sell_Trade(id, sell, formattedDate, new BigDecimal(Float.toString((sell_Amt * Qty) - (buy * Qty))).toPlainString());
                                    Toast.makeText(context, "Sell " + Qty + "@" + sell + " Successful", Toast.LENGTH_SHORT).show();
                                    PortFolio.alertDialog.dismiss();
                                    PortFolio.load();
                                    Home.load();
                                    if (PortFolio.mInterstitialAd.isLoaded()) {
                                        PortFolio.mInterstitialAd.show();
                                    }
                                }
                                else {
                                    Toast.makeText(context,"Please Enter Amount",Toast.LENGTH_LONG).show();
                                }
                            }catch(Exception e){
                                Toast.makeText(context,"error" + e.getMessage(),Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One listener serves both confirmation buttons, and which tells them
                            // apart.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Confirming deletes the trade by the id captured at click
                                        // time and reloads PortFolio.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked
                                            DB.delete_trade(id);
                                            PortFolio.load();
                                            Toast.makeText(context,"Deleted Sucessful",Toast.LENGTH_LONG).show();
                                            break;

                                        // Declining deletes nothing and only shows the
                                        // interstitial ad if one is loaded.
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            //No button clicked
                                            if (PortFolio.mInterstitialAd.isLoaded()) {
                                                PortFolio.mInterstitialAd.show();
                                            }
                                            break;
                                    }
                                }
                            };

                            // The confirmation opens as a second dialog, and the sell dialog under
                            // it stays open.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                                    .setNegativeButton("No", dialogClickListener).show();
                        }
                    });

                }catch(Exception e){
                    // Failures while opening the sell dialog are only printed, with no Toast.
                    e.printStackTrace();
                }
                }
            });

        }
    }catch (Exception e){
        // Shows the message of any failure raised while binding this row.
        Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
    }
    }

    @Override
    public int getItemCount() {
        // The row count follows Arr_ID only, so the other lists need at least as many entries or
        // get throws inside the bind's try.
        return Arr_ID.size();
    }

    /**
     * Holder that looks up the portfolio_list views once per inflated row. list_layout is the tap
     * target that opens the dialogs.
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
