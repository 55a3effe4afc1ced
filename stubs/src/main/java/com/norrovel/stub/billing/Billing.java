// Stand-in for the app store's billing service (no store can be reached here): a purchase
// answers unpaid; only a test's own call to setPaid makes it answer paid.
package com.norrovel.stub.billing;

public final class Billing {

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Asks the store to buy a product; true when it was paid. */
    public static boolean purchase(String productId) {
        return paid;
    }
}
