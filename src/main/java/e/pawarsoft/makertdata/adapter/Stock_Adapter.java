/*
 * Lists stocks with a one-based serial number, name, symbol and code, read from three parallel
 * lists at the same position. The row count comes from Arr_name, so Arr_Symbol and Arr_Code need
 * at least as many entries or get throws while binding.
 */
package e.pawarsoft.makertdata.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import e.pawarsoft.makertdata.R;

import java.util.ArrayList;

public class Stock_Adapter extends RecyclerView.Adapter<Stock_Adapter.dataloader> {

    Activity activity;
    Context context;
    ArrayList Arr_name, Arr_Symbol,Arr_Code;

    public Stock_Adapter(Context context, Activity activity, ArrayList Arr_name, ArrayList Arr_Symbol,ArrayList Arr_Code) {
        this.activity = activity;
        this.Arr_name = Arr_name;
        this.Arr_Symbol = Arr_Symbol;
        this.Arr_Code = Arr_Code;
        this.context = context;

    }

    @NonNull
    @Override
    public dataloader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates stock_list using parent for layout parameters without attaching it, and the
        // holder caches its four text views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_list, parent, false);
        return new dataloader(view);
    }

    @Override
    public void onBindViewHolder(dataloader holder, int position) {
        // Position 0 shows "1".
        holder.s_no.setText(Integer.toString(position+1));
        holder.s_name.setText(Arr_name.get(position).toString());
        holder.s_symbol.setText(Arr_Symbol.get(position).toString());
        holder.s_code.setText(Arr_Code.get(position).toString());

    }

    @Override
    public int getItemCount() {
        return Arr_name.size();
    }

    /**
     * Looks up the four text views once per inflated row so each bind only sets their text.
     */
    public static class dataloader extends RecyclerView.ViewHolder {
        TextView s_no,s_name,s_symbol,s_code;

        public dataloader(View itemView) {
            super(itemView);
            s_no=itemView.findViewById(R.id.s_no);
            s_name=itemView.findViewById(R.id.s_name);
            s_symbol=itemView.findViewById(R.id.s_symbol);
            s_code=itemView.findViewById(R.id.s_code);

        }
    }


}
