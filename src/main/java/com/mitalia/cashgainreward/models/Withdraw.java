/*
 * Holds one withdraw row as the strings the server sent, set once in the constructor and only read
 * back through the getters.
 */
package com.mitalia.cashgainreward.models;

/**
 * One withdraw request of the user, as listed by MyWithdrawsAdapter.
 */
public class Withdraw {

    private String amount;
    private String paymentMethod;
    private String acNumber;
    private String date;
    private String status;

    /**
     * The arguments follow the field order; MainActivity passes amount, method, number, date and
     * status in this order, all as strings.
     */
    public Withdraw(String amount, String paymentMethod, String acNumber, String date, String status) {
        this.amount = amount;
        this.paymentMethod = paymentMethod;
        this.acNumber = acNumber;
        this.date = date;
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getAcNumber() {
        return acNumber;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
