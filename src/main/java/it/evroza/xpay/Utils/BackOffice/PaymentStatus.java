/*
 * Maps payment states to the integers 0, 1 and 2: getValue gives a state's number and fromInteger
 * reverses it, returning null for any other number, for example fromInteger(3).
 */
package it.evroza.xpay.Utils.BackOffice;

/**
 * PaymentStatus
 */
public enum PaymentStatus {

    PAYMENT_ON_HOLD(0),
    PAYMENT_COMPLETED(1),
    PAYMENT_ERROR(2);

    public static PaymentStatus fromInteger(int x) {
        switch(x) {
            case 0:
                return PAYMENT_ON_HOLD;
            case 1:
                return PAYMENT_COMPLETED;
            case 2:
                return PAYMENT_ERROR;
        }
        return null;
    }

    private final int status;

    PaymentStatus(int status) {
        this.status = status;
    }

    public int getValue() {
        return status;
    }
}
