// Stands in for the payment gateway's checkout page: the payment_url that wallet/deposit/create-order
// hands out points here (GET /pay/<order_id> on BackendServer), and the app opens it in its WebView.
// It takes no payment and answers unpaid: the order stays PENDING. No route, flag or method of the
// stub marks an order paid; only test code does, by setting State.DepositOrder.status to a paid value,
// and then the next wallet/deposit/status call credits the wallet.
package stubs;

import java.nio.charset.StandardCharsets;

final class PaymentPage {
    private PaymentPage() {}

    static BackendServer.Reply render(State state, String orderId) {
        State.DepositOrder o = state.depositOrders.get(orderId);
        String body = o == null
                ? "<h1>Order not found</h1><p>There is no order " + esc(orderId) + ".</p>"
                : "<h1>Payment pending</h1><p>Order " + esc(o.orderId) + "</p><p>Amount: " + String.format("%.2f", o.amount)
                  + " INR</p><p>Status: " + esc(o.status) + "</p><p>This test gateway takes no payment: the order stays pending.</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Checkout</title></head><body style=\"font-family:sans-serif;text-align:center;padding:24px\">"
                + body + "</body></html>";
        return new BackendServer.Reply(o == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
