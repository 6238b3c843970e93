/*
 * Keeps the app's local SQLite store of trade records, topic and video link lists and a single
 * status row, and hands query results back as JSON strings. Each public method gets the writable
 * database from the helper, stores it in the shared ddbb field, does its work and, in all but
 * empty_tables, closes it again. The readers walk a cursor by column position and pack each row
 * into a JSONObject inside an array under one key, such as "trade", "topics" or "videos". The data
 * table holds one status row, set to 'empty' on creation and changed through UpdateStatus.
 */
package e.pawarsoft.makertdata.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database extends SQLiteOpenHelper {

    /**
     * Every method reassigns this from getWritableDatabase before using it, so its value carries
     * no meaning from one call to the next.
     */
    private SQLiteDatabase ddbb;

    private static final String DB_NAME="market_db.db";

    /**
     * Only Add_Trade uses these names, through ContentValues. The raw SQL elsewhere spells the
     * same column names out literally, so renaming a column means changing both places.
     */
    private static final String TR_ID="tid";
    private static final String T_NAME="tname";
    private static final String BUY_TIME="buy_date";
    private static final String SELL_TIME="sell_date";
    private static final String BUY_PRICE="buy_price";
    private static final String SELL_PRICE="sell_price";
    private static final String PROFIT="profit";
    private static final String REMARK="remark";
    private static final String TRADE="trade";
    private static final String QTY="qty";

    private static final String QID="qid";
    private static final String QUESTION="question";
    private static final String TOPIC="topic";

    private static final String TID="tid";
    private static final String NAME="name";
    private static final String LINK="link";

    private static final String VID="vid";
    private static final String VIDEO="video";




    /**
     * Opens or creates market_db.db at schema version 1. onCreate runs only when the file does not
     * exist yet.
     */
    public Database(Context context) {
        super(context, DB_NAME, null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // trade's column order (tid, tname, qty, buy_price, buy_date, sell_price, sell_date,
        // profit, remark) is what the readers' cursor indexes 0 to 8 depend on. Prices, dates and
        // profit are all TEXT, so SQLite compares them as strings.
        db.execSQL(" Create Table topic( tid INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,link TEXT ) ");
        db.execSQL(" Create Table video(vid INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,link TEXT)");
        db.execSQL(" Create Table trade(tid INTEGER PRIMARY KEY AUTOINCREMENT ,tname TEXT,qty TEXT ,buy_price TEXT ," +
                "buy_date TEXT ,sell_price TEXT ,sell_date TEXT ,profit TEXT , remark TEXT )");

        // Seeds exactly one row, which UpdateStatus overwrites and GetStatus reads.
        String data="Create Table data(status Text)";
        db.execSQL(data);
        db.execSQL("insert into data(status) values('empty')");

    }

    public void empty_tables(){

        ddbb=this.getWritableDatabase();

        ddbb.execSQL("delete from  topic");
        ddbb.execSQL("delete from trade");
        ddbb.execSQL("delete from video");
    }

    /**
     * The update has no WHERE clause, so it rewrites every row of data. With the single seeded
     * row, this simply replaces the stored status. String.valueOf turns a null argument into the
     * text "null".
     */
    public void UpdateStatus(String status){

        ddbb=this.getWritableDatabase();
        String que="update data set status=?";
        ddbb.execSQL(que, new Object[]{String.valueOf(status)});
        ddbb.close();
    }

    /**
     * Returns the status from the first row of data, or an empty string if the table has no rows.
     */
    public String GetStatus(){
        String data="";
        ddbb=this.getWritableDatabase();
        Cursor cursor= ddbb.rawQuery("Select * from data",null);
        if(cursor.moveToFirst()){
             data=cursor.getString(0).toString();
        }
        cursor.close();
        ddbb.close();
        return data;
    }

    /**
     * tid comes from AUTOINCREMENT. Any argument left null is stored as SQL NULL, and the JSON
     * readers later skip that row.
     */
    public void Add_Trade(String name,String qty,String buy_price,String buy_date,String sell_price,String sell_date,String profit,String remark){

        ddbb=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(T_NAME,name);
        cv.put(QTY,qty);
        cv.put(BUY_PRICE,buy_price);
        cv.put(BUY_TIME,buy_date);
        cv.put(SELL_PRICE,sell_price);
        cv.put(SELL_TIME,sell_date);
        cv.put(PROFIT,profit);
        cv.put(REMARK,remark);

        ddbb.insert(TRADE,null,cv);
        ddbb.close();
    }

    /**
     * The id arrives as text, but tid's INTEGER affinity converts it for the comparison. An id
     * with no matching row changes nothing.
     */
    public void Sell_Trade(String id,String sell_p,String sell_t,String profit){

        ddbb=this.getWritableDatabase();
        String que="update trade set  sell_price=? , sell_date=? , profit=?  where  tid=?";
        ddbb.execSQL(que, new Object[]{String.valueOf(sell_p), String.valueOf(sell_t), String.valueOf(profit), String.valueOf(id)});
        ddbb.close();

    }

    /**
     * Leaves buy_date, sell_date and remark untouched. The bound array follows the SQL's column
     * order, which differs from the parameter order in the signature.
     */
    public void Update_Trade(String id,String name,String buy_p,String qty,String sell_p,String profit){

        ddbb=this.getWritableDatabase();
        String que="update trade SET tname=? , buy_price=? , qty=? , sell_price=? ," +
                "  profit=?  where  tid=?";
        ddbb.execSQL(que, new Object[]{String.valueOf(name), String.valueOf(buy_p), String.valueOf(qty),
                String.valueOf(sell_p), String.valueOf(profit), String.valueOf(id)});
        ddbb.close();

    }


    /**
     * Returns {"trade":[...]} with one object per row, keyed TID, NAME, QTY, BUY_P, BUY_T, SELL_P,
     * SELL_T, PROFIT and REMARK. An empty table gives {"trade":[]}.
     */
    public String get_all_trade() {

        ddbb=this.getWritableDatabase();
        String que="Select * from trade";

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery(que,null);
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    // The indexes follow the CREATE TABLE order, so reordering trade's columns
                    // would silently shuffle these keys.
                    ob.put("TID",cursor.getString(0).toString());
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("QTY",cursor.getString(2).toString());
                    ob.put("BUY_P",cursor.getString(3).toString());
                    ob.put("BUY_T",cursor.getString(4).toString());
                    ob.put("SELL_P",cursor.getString(5).toString());
                    ob.put("SELL_T",cursor.getString(6).toString());
                    ob.put("PROFIT",cursor.getString(7).toString());
                    ob.put("REMARK",cursor.getString(8).toString());


                    // i advances only after a whole row succeeds. A row that throws, such as one
                    // with a NULL column where getString gives null and toString fails, is dropped
                    // without leaving a gap in the array.
                    jsonArray.put(i,ob);
                    i++;
                    // A fresh object is needed for each row because JSONArray.put keeps the
                    // reference, so reusing ob would make every element the same last row.
                    ob=new JSONObject();
                }catch (Exception e){

                        }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("trade",jsonArray);
        }catch (Exception e){

        }

        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }

    public String delete_trade(String id) {

        ddbb=this.getWritableDatabase();

        String que="Delete from trade where tid=?";

        ddbb.execSQL(que, new Object[]{String.valueOf(id)});
        ddbb.close();
        return "sucess";

    }

    /**
     * Uses the same output shape as get_all_trade, limited to buy_date between f_date and t_date
     * inclusive. The bounds are compared as text, so the range is right only when stored dates
     * sort as text in date order. If f_date sorts after t_date, nothing matches.
     */
    public String get_all_trade_for_date(String f_date,String t_date) {

        ddbb=this.getWritableDatabase();
        String que="Select * from trade where buy_date between ? and ? ";

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery(que,new String[]{String.valueOf(f_date), String.valueOf(t_date)});
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    ob.put("TID",cursor.getString(0).toString());
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("QTY",cursor.getString(2).toString());
                    ob.put("BUY_P",cursor.getString(3).toString());
                    ob.put("BUY_T",cursor.getString(4).toString());
                    ob.put("SELL_P",cursor.getString(5).toString());
                    ob.put("SELL_T",cursor.getString(6).toString());
                    ob.put("PROFIT",cursor.getString(7).toString());
                    ob.put("REMARK",cursor.getString(8).toString());

                    jsonArray.put(i,ob);
                    i++;
                    ob=new JSONObject();
                }catch (Exception e){

                }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("trade",jsonArray);
        }catch (Exception e){

        }

        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }


    /**
     * Matches buy_date as exact text, so today must use the same format the trade was stored with.
     */
    public String get_all_trade_for_today(String today) {

        ddbb=this.getWritableDatabase();
        String que="Select * from trade where buy_date=? ";

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery(que,new String[]{String.valueOf(today)});
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    ob.put("TID",cursor.getString(0).toString());
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("QTY",cursor.getString(2).toString());
                    ob.put("BUY_P",cursor.getString(3).toString());
                    ob.put("BUY_T",cursor.getString(4).toString());
                    ob.put("SELL_P",cursor.getString(5).toString());
                    ob.put("SELL_T",cursor.getString(6).toString());
                    ob.put("PROFIT",cursor.getString(7).toString());
                    ob.put("REMARK",cursor.getString(8).toString());

                    jsonArray.put(i,ob);
                    i++;
                    ob=new JSONObject();
                }catch (Exception e){

                }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("trade",jsonArray);
        }catch (Exception e){

        }

        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }

    /**
     * Gives at most one element, since tid is the primary key. An unknown id returns {"trade":[]}.
     */
    public String get_all_trade_by_id(String id) {

        ddbb=this.getWritableDatabase();
        String que="Select * from trade where tid=? ";

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery(que,new String[]{String.valueOf(id)});
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    ob.put("TID",cursor.getString(0).toString());
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("QTY",cursor.getString(2).toString());
                    ob.put("BUY_P",cursor.getString(3).toString());
                    ob.put("BUY_T",cursor.getString(4).toString());
                    ob.put("SELL_P",cursor.getString(5).toString());
                    ob.put("SELL_T",cursor.getString(6).toString());
                    ob.put("PROFIT",cursor.getString(7).toString());
                    ob.put("REMARK",cursor.getString(8).toString());

                    jsonArray.put(i,ob);
                    i++;
                    ob=new JSONObject();
                }catch (Exception e){

                }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("trade",jsonArray);
        }catch (Exception e){

        }

        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }


    /**
     * Inserts one row per index, pairing name.get(i) with link.get(i). If link is shorter than
     * name, get throws partway through, and the rows already inserted stay.
     */
    public void InsertInto_Video(ArrayList name,ArrayList link){


        ddbb=this.getWritableDatabase();

        for(int i=0;i<name.size();i++){

            ContentValues cv=new ContentValues();
            cv.put(NAME,name.get(i).toString());
            cv.put(LINK,link.get(i).toString());
            ddbb.insert(VIDEO,null,cv);
        }

        ddbb.close();

    }

    public void InsertInto_Topic(ArrayList name,ArrayList link){
        ddbb=this.getWritableDatabase();

        for(int i=0;i<name.size();i++){

            ContentValues cv=new ContentValues();
            cv.put(NAME,name.get(i).toString());
            cv.put(LINK,link.get(i).toString());
            ddbb.insert(TOPIC,null,cv);
        }

        ddbb.close();
    }


    /**
     * Returns {"topics":[...]} with TID, NAME and LINK per row, following the same dense-array and
     * skip-on-NULL rules as the trade readers.
     */
    public String GetTopic_list(){
        ddbb=this.getWritableDatabase();

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery("Select * from topic",null);
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    ob.put("TID",cursor.getString(0).toString());
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("LINK",cursor.getString(2).toString());
                    jsonArray.put(i,ob);
                    i++;
                    ob=new JSONObject();
                }catch (Exception e){

                }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("topics",jsonArray);
        }catch (Exception e){

        }
        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }

    /**
     * Unlike GetTopic_list, it leaves out the row id and emits only NAME and LINK under "videos".
     */
    public String GetVideo_list(){
        ddbb=this.getWritableDatabase();

        JSONObject main_ob=new JSONObject();

        JSONArray jsonArray=new JSONArray();
        JSONObject ob=new JSONObject();
        Cursor cursor=ddbb.rawQuery("Select * from video",null);
        int i=0;

        if(cursor.moveToFirst()){
            do{
                try {
                    ob.put("NAME",cursor.getString(1).toString());
                    ob.put("LINK",cursor.getString(2).toString());
                    jsonArray.put(i,ob);
                    i++;
                    ob=new JSONObject();
                }catch (Exception e){

                }
            }
            while(cursor.moveToNext());
        }
        try {
            main_ob.put("videos",jsonArray);
        }catch (Exception e){

        }
        cursor.close();
        ddbb.close();

        return main_ob.toString();
    }

    /**
     * Returns the third column (index 2) of the first row where the key column equals value. It
     * returns an empty string when nothing matches. For topic or video, that column is link, so
     * Getvalue("video","name",n) yields the link of the first video named n. table and key go into
     * the SQL text directly, and only value is bound.
     */
    public String Getvalue(String table,String key,String value){


        ddbb=this.getWritableDatabase();

        String que="Select * from "+table+" where "+key+"=?";

        String result="";

        Cursor cursor=ddbb.rawQuery(que,new String[]{String.valueOf(value)});

        if(cursor.moveToFirst()){


            try {
                // A NULL in that column makes toString throw, so the stack trace is printed and
                // result stays empty.
                result=cursor.getString(2).toString();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        cursor.close();
        ddbb.close();
        return result;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
