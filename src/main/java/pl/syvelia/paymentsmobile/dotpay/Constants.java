package pl.syvelia.paymentsmobile.dotpay;

public final class Constants {
    /** The server-address setting {@code kontigo.server} replaces both hosts when it is set. */
    private static final String SERVER = System.getProperty("kontigo.server");
    public static final String DOT_PAY_WEB_PAYMENT_URL_TEST = SERVER != null ? SERVER : "https://ssl.test.dotpay.example";
    public static final String DOT_PAY_WEB_PAYMENT_URL_RELEASE = SERVER != null ? SERVER : "https://ssl.dotpay.example";
}
