/* Stand-in for the channel SDK's pay request, a plain value. */
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public int serverid;
    public String servername;
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String out_trade_no;
    public String sign;
}
