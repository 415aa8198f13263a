package com.obnovel.linestarlinebsl.Model;

/**
 * One wallet transaction or fund request: particuler (Deposit or Withdraw), crdr (Credit or
 * Debit), amount, request and confirm dates, and status ("pending" until approved).
 */
public class TransactionModel {
    private String particuler;
    private String crdr;
    private String amount;
    private String tr_date;
    private String crm_date;
    private String status;

    public String getParticuler() {
        return particuler;
    }

    public String getCrdr() {
        return crdr;
    }

    public String getAmount() {
        return amount;
    }

    public String getTr_date() {
        return tr_date;
    }

    public String getCrm_date() {
        return crm_date;
    }

    public String getStatus() {
        return status;
    }
}
