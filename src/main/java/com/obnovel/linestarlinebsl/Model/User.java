/*
 * Carries one account's login id and password, names, contact and address, bank and payment-app
 * details, status, device id, mpin and numeric id. The login reply's User is passed as is to
 * SharedPrefrense.SaveUser, as the tests' logIn does. Unlike the other models, it also has a
 * constructor, so code can build a User field by field. Only getters are offered, so a stored user
 * changes only by building or receiving a new one.
 */
package com.obnovel.linestarlinebsl.Model;

/**
 * A user account as the server sends it and as SharedPrefrense stores it. ur_id is the numeric
 * id sent with every user request.
 */
public class User {
    private String userid;
    private String password;
    private String mobile;
    private String email;
    private String fname;
    private String lname;
    private String bank_ac;
    private String ifsc_code;
    private String bank_name;
    private String holder_name;
    private String paytm;
    private String phon_pe;
    private String google_pay;
    private String address;
    private String city;
    private String pincode;
    private String user_status;
    private String deviceId;
    private String mpin;
    /**
     * The only non-String field. Any request that takes the id as text needs it converted first.
     */
    private int ur_id;

    /**
     * Takes all twenty fields in declaration order. Every parameter but the last is a String, so
     * the compiler cannot catch two swapped arguments; keep each call's order matching this list
     * exactly.
     */
    public User(String userid, String password, String mobile, String email, String fname,
            String lname, String bank_ac, String ifsc_code, String bank_name, String holder_name,
            String paytm, String phon_pe, String google_pay, String address, String city,
            String pincode, String user_status, String deviceId, String mpin, int ur_id) {
        this.userid = userid;
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.fname = fname;
        this.lname = lname;
        this.bank_ac = bank_ac;
        this.ifsc_code = ifsc_code;
        this.bank_name = bank_name;
        this.holder_name = holder_name;
        this.paytm = paytm;
        this.phon_pe = phon_pe;
        this.google_pay = google_pay;
        this.address = address;
        this.city = city;
        this.pincode = pincode;
        this.user_status = user_status;
        this.deviceId = deviceId;
        this.mpin = mpin;
        this.ur_id = ur_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getBank_ac() {
        return bank_ac;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhon_pe() {
        return phon_pe;
    }

    public String getGoogle_pay() {
        return google_pay;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMpin() {
        return mpin;
    }

    public int getUr_id() {
        return ur_id;
    }
}
