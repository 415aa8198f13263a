package com.obnovel.linestarlinebsl.Model;

import java.util.List;

/**
 * Server reply holding a list of wallet transactions.
 */
public class TransactionResponse {
    private List<TransactionModel> transactionModelList;

    public List<TransactionModel> getTransactionModelList() {
        return transactionModelList;
    }
}
