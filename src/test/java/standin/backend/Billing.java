package standin.backend;

/**
 * Test code only: the billing provider reports an arrived order paid in full by a payment method (payments.tsv:
 * 3 WeChat, 4 Alipay...), as a payment finished in the payment app would; the order is complete. The stand-in's
 * billing itself always answers unpaid.
 */
public final class Billing {

    private Billing() {
    }

    public static void paid(String orderNo, int paymentMethodId) {
        State state = Backend.state();
        synchronized (state) {
            Order o = state.order(orderNo);
            if (o == null || !o.isUnpaid()) {
                throw new IllegalStateException("order " + orderNo + " is not waiting to be paid");
            }
            o.paymentStatus = 1;
            o.paymentMethodId = paymentMethodId;
            o.realPrice = o.orderPrice + o.extraCharge;
            o.status = Order.COMPLETE;
        }
    }
}
