package e.pawarsoft.makertdata;

import java.util.ArrayList;

/**
 * Listed stocks for the stock list and the paper trade suggestions. COMPANY, SYMBOL, CODE (the BSE
 * code) and Industry are parallel lists: index i in each belongs to the same stock.
 */
public class stock_details {

    public static ArrayList<String> COMPANY=new ArrayList<>();
    public static ArrayList<String> SYMBOL=new ArrayList<>();
    public static ArrayList<String> CODE=new ArrayList<>();
    public static ArrayList<String> Industry=new ArrayList<>();

    /**
     * Empties the four lists and fills them again, so a second call does not grow them and drops
     * whatever a caller appended. The list objects stay the same, so references to them stay valid.
     */
    public static void data()
    {
        COMPANY.clear();
        SYMBOL.clear();
        CODE.clear();
        Industry.clear();

        add("Infosys","INFY","500209","IT");
        add("Tata Consultancy Services","TCS","532540","IT");
        add("Wipro","WIPRO","507685","IT");
        add("HCL Technologies","HCLTECH","532281","IT");
        add("Tech Mahindra","TECHM","532755","IT");
        add("HDFC Bank","HDFCBANK","500180","Bank");
        add("ICICI Bank","ICICIBANK","532174","Bank");
        add("State Bank of India","SBIN","500112","Bank");
        add("Kotak Mahindra Bank","KOTAKBANK","500247","Bank");
        add("Axis Bank","AXISBANK","532215","Bank");
        add("ITC","ITC","500875","FMCG");
        add("Hindustan Unilever","HINDUNILVR","500696","FMCG");
        add("Nestle India","NESTLEIND","500790","FMCG");
        add("Britannia Industries","BRITANNIA","500825","FMCG");
        add("Maruti Suzuki India","MARUTI","532500","Automobile");
        add("Tata Motors","TATAMOTORS","500570","Automobile");
        add("Mahindra & Mahindra","M&M","500520","Automobile");
        add("Bajaj Auto","BAJAJ-AUTO","532977","Automobile");
        add("Hero MotoCorp","HEROMOTOCO","500182","Automobile");
        add("Sun Pharmaceutical Industries","SUNPHARMA","524715","Pharma");
        add("Dr. Reddy's Laboratories","DRREDDY","500124","Pharma");
        add("Cipla","CIPLA","500087","Pharma");
        add("Reliance Industries","RELIANCE","500325","Oil & Gas");
        add("Oil and Natural Gas Corporation","ONGC","500312","Oil & Gas");
        add("Bharat Petroleum Corporation","BPCL","500547","Oil & Gas");
        add("Indian Oil Corporation","IOC","530965","Oil & Gas");
        add("Tata Steel","TATASTEEL","500470","Metals");
        add("JSW Steel","JSWSTEEL","500228","Metals");
        add("Hindalco Industries","HINDALCO","500440","Metals");
    }

    private static void add(String company,String symbol,String code,String industry)
    {
        COMPANY.add(company);
        SYMBOL.add(symbol);
        CODE.add(code);
        Industry.add(industry);
    }
}
