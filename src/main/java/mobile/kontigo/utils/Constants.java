package mobile.kontigo.utils;

public class Constants {

    /** Sent when no session token is stored. */
    public static final String NO_SESSION_TOKEN = "";

    /** Stored when there is no cart; callers test it with isEmpty. */
    public static final String NO_CART_HASH = "";

    /** The hash of the "Nowy adres" placeholder address, which has none. */
    public static final String NO_DELIVERY_ADDRESS_ID = null;
}
