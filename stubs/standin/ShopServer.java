// Stand-in for the shop backend (/api/...json form POSTs): an in-memory shop with catalogue, accounts, carts and orders.
package standin;

import static standin.shop.Catalog.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import standin.shop.Catalog;

public final class ShopServer {

    /** Test-only switch: while false an online payment never counts as paid. Only tests set it. */
    public static volatile boolean testPaymentsPaid;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 6;
    private static final long PAYMENT_TIMEOUT_MS = 15 * 60 * 1000L;
    private static final Map<String, Object> MODAL = o("modal_title", "Koszyk na koncie",
            "modal_description", "Na Twoim koncie zapisany jest inny koszyk. Którego koszyka chcesz używać?",
            "modal_yes", "Koszyk z konta", "modal_no", "Bieżący koszyk");

    private static final class Customer {
        String id, email, password, first, last, phone = "", facebookId, card, guid, cart, defBilling = "", defShipping = "", created;
        byte[] avatar;
        int avatarVersion;
        final Map<Integer, Boolean> consents = new HashMap<>();
        final Set<String> favourites = new LinkedHashSet<>(), usedCoupons = new HashSet<>();
        final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
        final Map<String, Map<String, String>> cards = new LinkedHashMap<>();
    }

    private static final class Cart {
        String hash, coupon, delivery, point, payment;
        Customer owner;
        Map<String, String> billing, shipping;
        Order order;
        final Map<String, Integer> items = new LinkedHashMap<>();
    }

    private record Line(Product product, int qty, double unit) {}

    private record Totals(double brutto, double discount, double delivery, double cost, double total) {}

    private static final class Order {
        int id;
        String number, created, session, payment, shipping;
        long at;
        double total;
        boolean online;
        Customer customer;
        Map<String, String> billing, shippingAddress;
        List<Line> lines;
    }

    private static final class Fail extends RuntimeException {
        final String code;
        int status = 400;
        Object description, data = new LinkedHashMap<>(), validator = new LinkedHashMap<>();

        Fail(String message, String code) {
            super(message, null, false, false);
            this.code = code;
        }

        Fail described(Object errorDescription) {
            description = errorDescription;
            return this;
        }
    }

    private static final class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base, path;

        String s(String key) {
            String v = f.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    // State, guarded by LOCK.
    private static final Object LOCK = new Object();
    private static final Map<String, Customer> sessions = new HashMap<>();
    private static final Set<String> devices = new HashSet<>();
    private static final List<Customer> customers = new ArrayList<>();
    private static final Map<String, Cart> carts = new HashMap<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final Map<String, List<Map<String, Object>>> reviews = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static int seq;

    static {
        for (String[] r : REVIEWS) reviews.computeIfAbsent(r[0], k -> new ArrayList<>()).add(review(r[1], r[2], r[3], r[4], r[5], r[6], r[7]));
        Customer demo = newCustomer("anna@example.com", "Haslo123", "Anna", "Nowak");
        demo.consents.put(1, true);
    }

    private ShopServer() {}

    public static void register(HttpServer server) {
        server.createContext("/api/", ShopServer::serve);
        server.createContext("/img/", ShopServer::image);
    }

    private static Object route(String key, Req r) {
        return switch (key) {
            case "InitDeviceV2" -> initDevice(r);
            case "GetToken" -> { String t = token("g"); sessions.put(t, null); yield o("sSessionToken", t); }
            case "CreateCartV2" -> o("cart", newCart(who(r)).hash);
            case "CountElementsV2" -> countElements(r);
            case "LoginV2" -> login(r);
            case "coupons/GetExpirationDate" -> couponExpiration(r);
            case "marketing/agreement/GetList" -> o("marketing_list", AGREEMENTS);
            case "marketing/agreement/SetCustomerList" -> saveConsents(r);
            case "customer/GetConsent" -> consents(r);
            case "category/GetProductCategory" -> categories(r);
            case "file/GetBannersV2" -> o("banners", BANNERS.stream().map(b -> with(b, "url", img(r, b.get("url")))).toList());
            case "products/GetProductsList" -> productList(r);
            case "products/GetFilters", "products/GetFilterByBrand" -> filters(r);
            case "products/GetSortAttribute" -> o("sort_element", List.of(
                    o("code", "price", "label", "Cena", "sort_arttribute", List.of(o("value", "asc", "label", "Od najniższej"), o("value", "desc", "label", "Od najwyższej"))),
                    o("code", "name", "label", "Nazwa", "sort_arttribute", List.of(o("value", "asc", "label", "A-Z"), o("value", "desc", "label", "Z-A")))));
            case "products/SearchProduct" -> o("search-products", json(r, search(r).stream().limit(Math.max(0, r.i("iLimit", 10))).toList()));
            case "products/GetProductDetails" -> productDetails(r);
            case "products/GetOtherProductByIdProduct" -> perfectWith(r);
            case "products/GetProductByEan" -> byEan(r);
            case "products/GetFavoriteProducts" -> favourites(r);
            case "customer/AddRemoveFavoriteProduct" -> toggleFavourite(r);
            case "products/GetOpinionAboutProduct" -> reviewList(r);
            case "products/AddOpinionCustomer" -> addReview(r);
            case "specialForYou/GetOptions" -> matchCosmetics(r);
            case "brand/GetBrands" -> brands(r, b -> true);
            case "brand/OnlyHere" -> brands(r, Brand::onlyHere);
            case "cart/AddProductToCart" -> addToCart(r);
            case "cart/ProductCartInfo" -> productCartInfo(r);
            case "cart/RemoveQtyInCart" -> removeQty(r);
            case "cart/RemoveProductInCart" -> o("success", cart(r).items.remove(product(r.s("hashProduct")).id) != null);
            case "cart/GetInfoCart" -> cartInfo(r);
            case "cart/SetCoupon" -> setCoupon(r);
            case "cart/SetCartInMagento" -> { checkItems(cart(r)); yield o("success", true); }
            case "xmlrpc/AddCartCustomer" -> { attach(need(r), cart(r)); yield o("success", true); }
            case "customer/AddAddressToCart" -> addressesToCart(r);
            case "cart/GetListShippingMethod" -> shippingMethods(r);
            case "inpost/GetInPostList" -> o("in_post_place", INPOST);
            case "store/GetKontigoStoreList" -> o("store_list", STORES);
            case "ruch/GetCity" -> o("city", RUCH_CITIES.stream().filter(c -> norm(c.get("label")).startsWith(norm(r.s("sPattern")))).toList());
            case "ruch/GetList" -> ruchList(r);
            case "cart/SetShippingMethodToCart" -> setShipping(r);
            case "cart/GetPaymentMethod" -> { cart(r); yield o("payment", PAYMENTS.entrySet().stream().map(e -> o("label", e.getValue(), "code", e.getKey())).toList()); }
            case "cart/SetPayment" -> setPayment(r);
            case "xmlrpc/GetTotalPriceCart" -> totalPrice(r);
            case "xmlrpc/GetLicense" -> { checkReady(cart(r), "EO002"); yield o("success", true); }
            case "xmlrpc/SetOrder" -> o("order", placeOrder(checkReady(cart(r), "EO002"), r).number);
            case "payu/CreateOrder" -> payuOrder(r);
            case "payu/Pay", "payu/Continue" -> paymentPage(r);
            case "payu/VerifyPaymentStatus" -> verifyPayment(r);
            case "payu/GetPayuPaymentMethod" -> payuMethods(r);
            case "payu/GetCreditCards" -> o("success", true, "credit_card_list", need(r).cards.values().stream().map(c -> with(c, "card_image", img(r, "card"))).toList());
            case "payu/AddCreditCard" -> addCard(r);
            case "payu/RemoveCreditCard" -> o("success", need(r).cards.remove(r.s("sHashCreditCard")) != null);
            case "customer/LoginByFacebook" -> facebookLogin(r);
            case "xmlrpc/Register" -> registerCustomer(r);
            case "customer/RestorePassword" -> { byEmail(r.s("sEmail")).orElseThrow(() -> new Fail("Nie znaleziono konta z adresem " + r.s("sEmail") + ".", "EC404")); yield o("success", true); }
            case "customer/SetLoyaltyCard" -> loyaltyCard(r);
            case "customer/GetCustomerData" -> { Customer c = need(r); yield o("info", o("firstname", c.first, "lastname", c.last, "email", c.email, "avatar", avatarUrl(r, c))); }
            case "xmlrpc/UpdateCustomerData" -> updateCustomer(r);
            case "file/UploadPictureCustomer" -> uploadAvatar(r);
            case "customer/GetCustomerAddressList" -> addressList(r);
            case "customer/AddAddress", "customer/UpdateAddress" -> saveAddress(r);
            case "customer/RemoveAddressCustomer" -> removeAddress(r);
            case "xmlrpc/GetOrderCustomer" -> orderHistory(r);
            case "xmlrpc/GetOrderDetails" -> orderDetails(r);
            default -> { Fail f = new Fail("Nieznane zapytanie: " + key, "E404"); f.status = 404; throw f; }
        };
    }

    // ---- start-up, session, agreements

    private static Object initDevice(Req r) {
        String xml = token("x");
        devices.add(xml);
        Map<String, Object> cartState = o("actual_cart", null, "magento_cart", "", "same", true);
        if (!r.s("sSessionToken").isEmpty()) {
            Customer c = sessions.get(r.s("sSessionToken"));
            if (c == null) throw new Fail("Sesja wygasła. Zaloguj się ponownie.", "EC024");
            cartState = cartsFor(c, r.s("hashCart"));
        }
        return o("sTokenXmlRpc", xml, "sTokenSoap", token("s"), "settings", o("start_category_id", Integer.parseInt(PROMOTIONS)), "modal", MODAL, "carts", cartState);
    }

    /** Decides which cart a customer continues with: the account's or the device's. */
    private static Map<String, Object> cartsFor(Customer c, String deviceHash) {
        Cart device = open(deviceHash), own = open(c.cart);
        if (own == null || device != null && own.items.isEmpty()) own = device != null ? device : newCart(null);
        attach(c, own);
        boolean conflict = device != null && device != own;
        return o("actual_cart", conflict ? device.hash : "", "magento_cart", own.hash, "same", !conflict);
    }

    private static Object couponExpiration(Req r) {
        Customer c = who(r);
        Coupon welcome = COUPONS.get(0);
        return c == null ? o("coupon_code", "", "expiration_date", "", "is_used", true)
                : o("coupon_code", welcome.code(), "expiration_date", welcome.expires() + " 23:59:59", "is_used", c.usedCoupons.contains(welcome.code()));
    }

    private static Object consents(Req r) {
        Customer c = who(r);
        if (c == null) return o("agreements", null);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : AGREEMENTS) {
            Boolean accepted = c.consents.get((Integer) a.get("agreement_id"));
            boolean mandatory = (Boolean) a.get("is_mandatory");
            list.add(o("is_accepted", Boolean.TRUE.equals(accepted), "agreement", o("agreement_id", String.valueOf(a.get("agreement_id")),
                    "display_notice", accepted == null || mandatory && !accepted, "type", a.get("type"), "is_mandatory", mandatory, "description", a.get("description"))));
        }
        return o("agreements", list);
    }

    private static Object saveConsents(Req r) {
        Customer c = need(r);
        c.consents.putAll(parseConsents(r.s("agreements"), false));
        return o("success", true);
    }

    /** Reads [{"id":1,"isAccepted":true},...]; a mandatory agreement must be accepted. */
    private static Map<Integer, Boolean> parseConsents(String json, boolean all) {
        Map<Integer, Boolean> m = new HashMap<>();
        if (!json.isEmpty()) for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            m.put(a.get("id").getAsInt(), a.get("isAccepted").getAsBoolean());
        }
        for (Map<String, Object> a : AGREEMENTS) {
            Integer id = (Integer) a.get("agreement_id");
            if ((Boolean) a.get("is_mandatory") && (all || m.containsKey(id)) && !Boolean.TRUE.equals(m.get(id)))
                throw new Fail("Zgoda „" + a.get("name") + "” jest wymagana.", "EA001");
        }
        return m;
    }

    // ---- catalogue

    private static Object categories(Req r) {
        List<Object> list = new ArrayList<>();
        for (Category c : CATEGORIES) {
            Map<String, Object> m = o("category_id", c.id(), "parent_id", c.parent(), "name", c.name(), "level", String.valueOf(c.level()),
                    "position", c.position(), "hasLeaf", CATEGORIES.stream().anyMatch(x -> x.parent().equals(c.id())));
            if (c.id().equals("-5001")) m.putAll(o("banner_url", img(r, "brand3"), "banner_redirect", "b_3", "label", "Aurea"));
            list.add(m);
        }
        return o("categories", list);
    }

    private static boolean inCategory(Product p, String id) {
        return id.equals(p.category) || id.equals(topOf(p.category)) || id.equals(PROMOTIONS) && p.special > 0 || id.equals(CARD_PRICES) && p.kontigo > 0;
    }

    /** Products of the asked category/brand/category list/pattern, before the chosen filters. */
    private static List<Product> base(Req r) {
        String cat = r.s("iCategory"), brand = r.s("iBrand"), pattern = norm(r.s("sPattern"));
        List<String> cats = Arrays.stream(r.s("aCategory").replaceAll("[^0-9,-]", "").split(",")).filter(s -> !s.isEmpty()).toList();
        return PRODUCTS.stream().filter(p -> (cat.isEmpty() || inCategory(p, cat)) && (brand.isEmpty() || p.brand.equals(brand))
                && (cats.isEmpty() || cats.stream().anyMatch(x -> inCategory(p, x))) && matches(p, pattern)).collect(Collectors.toList());
    }

    private static boolean matches(Product p, String pattern) {
        return norm(p.name + " " + brand(p.brand).name() + " " + p.description + " " + p.ean).contains(pattern);
    }

    private static Object productList(Req r) {
        List<Product> list = base(r);
        Customer c = who(r);
        if (!r.s("otherFilter").isEmpty()) {
            JsonObject filter = JsonParser.parseString(r.s("otherFilter")).getAsJsonObject();
            list.removeIf(p -> !passes(p, filter, c));
        }
        if (!r.s("otherSort").isEmpty()) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.s("otherSort")).getAsJsonObject().entrySet()) {
            Comparator<Product> by = e.getKey().equals("price") ? Comparator.comparingDouble(p -> unit(p, c)) : Comparator.comparing(p -> norm(p.name));
            list.sort(e.getValue().getAsString().equals("desc") ? by.reversed() : by);
        }
        return page(r, list, "page");
    }

    private static Object page(Req r, List<Product> list, String pageField) {
        int from = (Math.max(1, r.i(pageField, 1)) - 1) * PAGE, n = list.size();
        return o("products", json(r, list.subList(Math.min(from, n), Math.min(from + PAGE, n))), "lastPages", from + PAGE >= n);
    }

    private static boolean passes(Product p, JsonObject filter, Customer c) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            List<String> v = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(x -> v.add(x.getAsString()));
            boolean ok = switch (e.getKey()) {
                case "price" -> unit(p, c) >= Double.parseDouble(v.get(0)) && unit(p, c) <= Double.parseDouble(v.get(1));
                case "brand" -> v.contains(p.brand);
                case "category" -> v.stream().anyMatch(x -> inCategory(p, x));
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    private static Object filters(Req r) {
        List<Product> list = base(r);
        List<Object> filters = new ArrayList<>();
        if (r.s("iBrand").isEmpty()) filters.add(filter("Marka", "brand", list, p -> p.brand, id -> brand(id).name()));
        if (r.s("iCategory").isEmpty()) filters.add(filter("Kategoria", "category", list, p -> p.category,
                id -> CATEGORIES.stream().filter(c -> c.id().equals(id)).findFirst().map(Category::name).orElse(id)));
        if (!list.isEmpty()) {
            DoubleSummaryStatistics s = list.stream().mapToDouble(p -> unit(p, who(r))).summaryStatistics();
            String n = String.valueOf(list.size());
            filters.add(o("attribute", o("label", "Cena", "attribute_id", "price", "code", "price"), "option", List.of(
                    o("label", "Od", "value", String.valueOf((int) Math.floor(s.getMin())), "count", n),
                    o("label", "Do", "value", String.valueOf((int) Math.ceil(s.getMax())), "count", n))));
        }
        return o("filters", filters);
    }

    private static Object filter(String label, String code, List<Product> list, java.util.function.Function<Product, String> key,
                                 java.util.function.Function<String, String> name) {
        Map<String, Long> counts = list.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.counting()));
        return o("attribute", o("label", label, "attribute_id", code, "code", code), "option", counts.entrySet().stream()
                .map(e -> o("label", name.apply(e.getKey()), "value", e.getKey(), "count", String.valueOf(e.getValue()))).toList());
    }

    private static List<Product> search(Req r) {
        String pattern = norm(r.s("sPattern"));
        return pattern.length() < 2 ? List.of() : PRODUCTS.stream().filter(p -> matches(p, pattern)).toList();
    }

    private static Object productDetails(Req r) {
        Product p = product(r.s("hashProduct"));
        Map<String, Object> m = json(r, p);
        if (!p.line.isEmpty()) info(m).put("another_embodiment", json(r, PRODUCTS.stream().filter(x -> x != p && x.line.equals(p.line)).toList()));
        return m;
    }

    private static Object perfectWith(Req r) {
        Product p = product(r.s("hashProduct"));
        return o("products", json(r, PRODUCTS.stream().filter(x -> x != p && (topOf(x.category).equals(topOf(p.category)) || !p.group.isEmpty() && x.group.equals(p.group)))
                .limit(Math.max(0, r.i("iLimit", 20))).toList()));
    }

    private static Object byEan(Req r) {
        String ean = r.s("sEan");
        Optional<Product> p = PRODUCTS.stream().filter(x -> x.ean.equals(ean)).findFirst();
        if (p.isEmpty()) {
            Fail f = new Fail("Nie znaleziono produktu.", "EP404").described("Nie znaleziono produktu o kodzie " + ean + ".");
            f.status = 404;
            throw f;
        }
        return json(r, p.get());
    }

    private static Object favourites(Req r) {
        return page(r, need(r).favourites.stream().map(ShopServer::product).toList(), "iPage");
    }

    private static Object toggleFavourite(Req r) {
        Customer c = need(r);
        String id = product(r.s("hashProduct")).id;
        if (r.i("iStatus", 1) == 1) c.favourites.add(id); else c.favourites.remove(id);
        return o("count_favorite_product", c.favourites.size());
    }

    private static Object reviewList(Req r) {
        List<Map<String, Object>> list = reviews.getOrDefault(product(r.s("hashProduct")).id, List.of());
        int limit = Math.max(1, r.i("iLimit", 10)), from = (Math.max(1, r.i("iPage", 1)) - 1) * limit;
        return o("opinion_list", list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())), "count", list.size());
    }

    private static Object addReview(Req r) {
        need(r);
        Product p = product(r.s("hashProduct"));
        if (r.s("sNick").isEmpty() || r.s("sOpinion").isEmpty()) throw new Fail("Podaj podpis i treść opinii.", "ER001");
        for (String k : List.of("iStarProduct", "iStarPrice", "iStarQuality"))
            if (r.i(k, 0) < 1 || r.i(k, 0) > 5) throw new Fail("Oceń produkt w skali od 1 do 5 gwiazdek.", "ER002");
        reviews.computeIfAbsent(p.id, k -> new ArrayList<>()).add(0, review(r.s("sNick"), r.s("sTitle"), r.s("sOpinion"),
                r.s("iStarProduct"), r.s("iStarPrice"), r.s("iStarQuality"), LocalDateTime.now().format(TIME)));
        return o("success", true);
    }

    private static Map<String, Object> review(String nick, String title, String text, String product, String price, String quality, String date) {
        return o("opinion_nick", nick, "opinion_title", title, "opinion", text, "star_product", Integer.parseInt(product),
                "star_price", Integer.parseInt(price), "star_quality", Integer.parseInt(quality), "created_at", date);
    }

    /** Picks eye, lip and skin products whose tags fit the chosen colours and effects. */
    private static Object matchCosmetics(Req r) {
        JsonObject choice = r.s("data").isEmpty() ? new JsonObject() : JsonParser.parseString(r.s("data")).getAsJsonObject();
        Map<String, Object> groups = new LinkedHashMap<>();
        Map<String, List<String>> keys = Map.of("EYE", List.of("eye_color", "eye_makeup_effect"), "LIPS", List.of("lip_makeup_effect"), "SKIN", List.of("skin_color"));
        for (String g : List.of("EYE", "LIPS", "SKIN")) {
            Set<String> wanted = new HashSet<>(Set.of("all"));
            keys.get(g).stream().filter(choice::has).forEach(k -> wanted.add(choice.get(k).getAsString()));
            groups.put(g, json(r, PRODUCTS.stream().filter(p -> p.group.equals(g) && p.tags.stream().anyMatch(wanted::contains)).toList()));
        }
        return o("products", groups);
    }

    private static Object brands(Req r, Predicate<Brand> which) {
        return o("brands", BRANDS.stream().filter(which).sorted(Comparator.comparing(Brand::name))
                .map(b -> o("brand_id", b.id(), "brand_name", b.name(), "url", img(r, "brand" + b.id()))).toList());
    }

    // ---- cart and checkout

    private static Object countElements(Req r) {
        Cart k = carts.get(r.s("hashCart"));
        if (k == null) throw new Fail("Koszyk nie istnieje.", "ECC15");
        if (k.order != null) return o("modal", o("modal_title", "Zamówienie złożone",
                "modal_description", "Koszyk został zamówiony (zamówienie nr " + k.order.number + "). Utworzymy dla Ciebie nowy koszyk.", "modal_yes", "OK"));
        Customer c = who(r);
        return o("count_products", k.items.values().stream().mapToInt(Integer::intValue).sum(), "count_favorite_product", c == null ? 0 : c.favourites.size());
    }

    private static Object addToCart(Req r) {
        Cart k = cart(r);
        Product p = product(r.s("hashProduct"));
        int qty = k.items.getOrDefault(p.id, 0) + Math.max(1, r.i("qty", 1));
        if (p.stock <= 0) throw new Fail("Produkt „" + p.name + "” jest niedostępny.", "ECC20");
        if (qty > p.stock) throw new Fail("Dostępnych sztuk: " + p.stock + ".", "ECC21");
        k.items.put(p.id, qty);
        return o("success", true);
    }

    private static Object productCartInfo(Req r) {
        Cart k = cart(r);
        Product p = product(r.s("hashProduct"));
        int qty = k.items.getOrDefault(p.id, 0);
        return o("product_info", o("product_id", p.id, "qty", qty, "sum_price_element", round(qty * unit(p, k.owner))));
    }

    private static Object removeQty(Req r) {
        Cart k = cart(r);
        Product p = product(r.s("hashProduct"));
        Integer qty = k.items.get(p.id);
        if (qty == null) throw new Fail("Produktu nie ma w koszyku.", "ECC22");
        if (qty > 1) k.items.put(p.id, qty - 1); else k.items.remove(p.id);
        return o("success", true);
    }

    /** The cart lines; quantities above the stock are lowered and the change is reported. */
    private static Object cartInfo(Req r) {
        Cart k = cart(r);
        List<String> notes = new ArrayList<>();
        for (Iterator<Map.Entry<String, Integer>> it = k.items.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> e = it.next();
            Product p = product(e.getKey());
            if (p.stock <= 0) { it.remove(); notes.add("Produkt „" + p.name + "” jest niedostępny i został usunięty z koszyka."); }
            else if (e.getValue() > p.stock) { e.setValue(p.stock); notes.add("Ilość produktu „" + p.name + "” zmniejszono do " + p.stock + " szt."); }
        }
        List<Object> lines = new ArrayList<>();
        k.items.forEach((id, qty) -> {
            Product p = product(id);
            Map<String, Object> m = json(r, p);
            m.put("cart-info", o("qty", qty, "price_element", unit(p, k.owner), "sum_price_element", round(qty * unit(p, k.owner))));
            lines.add(m);
        });
        return o("cart", lines, "code", k.coupon, "cart-info-message", String.join("\n", notes));
    }

    private static Object setCoupon(Req r) {
        Cart k = cart(r);
        String code = r.s("sCoupon");
        Coupon c = COUPONS.stream().filter(x -> x.code().equalsIgnoreCase(code)).findFirst().orElseThrow(() -> new Fail("Nieprawidłowy kod rabatowy.", "ECP01"));
        if (c.expires().isBefore(LocalDate.now())) throw new Fail("Kod rabatowy wygasł.", "ECP02");
        if (k.owner == null) throw new Fail("Kod rabatowy mogą wykorzystać tylko zalogowani klienci.", "ECP03");
        if (c.spent() || k.owner.usedCoupons.contains(c.code())) throw new Fail("Kod rabatowy został już wykorzystany.", "ECP04");
        k.coupon = c.code();
        return o("success", true);
    }

    private static Object addressesToCart(Req r) {
        Cart k = cart(r);
        Customer c = who(r);
        try {
            Map<String, String> billing = cartAddress(r, "Billing", c), shipping = cartAddress(r, "Shipping", c);
            k.billing = billing;
            k.shipping = shipping;
        } catch (Fail f) {
            throw f.description instanceof List<?> l ? new Fail(f.getMessage() + "\n- " + l.stream().map(String::valueOf).collect(Collectors.joining("\n- ")), f.code) : f;
        }
        return o("success", true);
    }

    private static Map<String, String> cartAddress(Req r, String s, Customer c) {
        String hash = r.s("hashAddress" + s);
        if (!hash.isEmpty()) {
            if (c == null || !c.addresses.containsKey(hash)) throw new Fail("Nie znaleziono adresu.", "EAD04");
            return new LinkedHashMap<>(c.addresses.get(hash));
        }
        Map<String, String> a = address(r, s.equals("Billing") ? r.s("sNip") : "", "sName" + s, "sLastName" + s, "sStreet" + s,
                "sNrBuilding" + s, "sNrApartment" + s, "sPostCode" + s, "sCity" + s, "sTelephone" + s);
        if (c != null && r.i("bSaveInAddress" + s, 0) == 1) {
            a.put("customer_address_id", "a" + ++seq);
            c.addresses.put(a.get("customer_address_id"), new LinkedHashMap<>(a));
        }
        return a;
    }

    /** Builds an address from the named form fields; the street keeps street, building and flat on separate lines. */
    private static Map<String, String> address(Req r, String nip, String... k) {
        List<String> errors = new ArrayList<>();
        if (r.s(k[0]).isEmpty() || r.s(k[1]).isEmpty()) errors.add("Podaj imię i nazwisko.");
        if (r.s(k[2]).isEmpty() || r.s(k[3]).isEmpty()) errors.add("Podaj ulicę i numer budynku.");
        if (!r.s(k[5]).matches("\\d{2}-\\d{3}")) errors.add("Kod pocztowy musi mieć postać 00-000.");
        if (r.s(k[6]).isEmpty()) errors.add("Podaj miejscowość.");
        if (!phone(r.s(k[7]))) errors.add("Podaj 9-cyfrowy numer telefonu.");
        if (!nip.isEmpty() && !nip.replaceAll("[ -]", "").matches("\\d{10}")) errors.add("NIP musi mieć 10 cyfr.");
        if (!errors.isEmpty()) throw new Fail("Nieprawidłowe dane adresu.", "EAD01").described(errors);
        String street = r.s(k[2]) + "\n" + r.s(k[3]) + (r.s(k[4]).isEmpty() ? "" : "\n" + r.s(k[4]));
        return new LinkedHashMap<>(Map.of("customer_address_id", "", "firstname", r.s(k[0]), "lastname", r.s(k[1]), "street", street,
                "postcode", r.s(k[5]), "city", r.s(k[6]), "telephone", r.s(k[7]), "vat_id", nip, "company", ""));
    }

    private static Object shippingMethods(Req r) {
        Cart k = cart(r);
        double brutto = brutto(k);
        return o("shipping", SHIPPING.stream().map(s -> o("carrier", s.carrier(), "carrier_title", s.title(), "code", s.code(), "method", s.carrier(),
                "method_description", s.description(), "price", money(shippingPrice(s, brutto)), "method_title", s.title(),
                "carrierName", s.carrierName(), "url", img(r, "d-" + s.carrier()))).toList());
    }

    private static double shippingPrice(Shipping s, double brutto) {
        return brutto >= FREE_SHIPPING_FROM ? 0 : s.price();
    }

    private static Object ruchList(Req r) {
        String city = r.s("sCity"), pattern = norm(r.s("sPattern"));
        return o("ruch_places", RUCH.stream().filter(k -> (city.isEmpty() || k.get("city_id").equals(city))
                && norm(k.get("city") + " " + k.get("street")).contains(pattern)).map(k -> without(k, "city_id")).toList());
    }

    private static Object setShipping(Req r) {
        Cart k = cart(r);
        Shipping s = SHIPPING.stream().filter(x -> x.code().equals(r.s("sMethod"))).findFirst().orElseThrow(() -> new Fail("Nieznana metoda dostawy.", "ECS01"));
        String point = switch (s.carrier()) {
            case "owebiashipping2" -> pick(INPOST, "name", r.s("sInPost"), m -> m.get("name") + ", " + m.get("street") + " " + m.get("buildingnumber") + ", " + m.get("town"));
            case "owebiashipping5" -> pick(RUCH, "code", r.s("sRuch"), m -> "Kiosk " + m.get("code") + ", " + m.get("street") + " " + m.get("building") + ", " + m.get("city"));
            case "owebiashipping4" -> pick(STORES, "sKontigo", r.s("sKontigo"), m -> m.get("title") + ", " + m.get("address"));
            default -> null;
        };
        k.delivery = s.code();
        k.point = point;
        return o("success", true);
    }

    private static String pick(List<Map<String, String>> points, String key, String value, java.util.function.Function<Map<String, String>, String> label) {
        return points.stream().filter(m -> m.get(key).equals(value)).findFirst().map(label).orElseThrow(() -> new Fail("Wybierz punkt odbioru.", "ECS02"));
    }

    private static Object setPayment(Req r) {
        Cart k = cart(r);
        if (!PAYMENTS.containsKey(r.s("sMethod"))) throw new Fail("Nieznana metoda płatności.", "ECS03");
        k.payment = r.s("sMethod");
        return o("success", true);
    }

    private static Totals totals(Cart k) {
        double brutto = brutto(k), discount = k.coupon == null ? 0 : round(brutto * COUPONS.stream().filter(c -> c.code().equals(k.coupon)).findFirst().get().percent() / 100.0);
        Shipping s = SHIPPING.stream().filter(x -> x.code().equals(k.delivery)).findFirst().orElse(null);
        double delivery = s == null ? 0 : shippingPrice(s, brutto), cost = "cashondelivery".equals(k.payment) && s != null && s.price() > 0 ? COD_COST : 0;
        return new Totals(brutto, discount, delivery, cost, round(brutto - discount + delivery + cost));
    }

    private static Object totalPrice(Req r) {
        Totals t = totals(cart(r));
        return o("total-order", o("brutto", o("amount", t.brutto()), "podatek", o("amount", round(t.total() * 23 / 123)),
                "dostawa", o("amount", money(t.delivery())), "razem", o("amount", t.total()), "koszt", o("amount", t.cost()), "znizka", o("amount", t.discount())));
    }

    private static void checkItems(Cart k) {
        if (k.items.isEmpty()) throw new Fail("Koszyk jest pusty.", "EO002");
        k.items.forEach((id, qty) -> {
            if (product(id).stock < qty) throw new Fail("Produkt „" + product(id).name + "” nie jest dostępny w wybranej ilości.", "EO004");
        });
    }

    private static Cart checkReady(Cart k, String code) {
        checkItems(k);
        String missing = k.billing == null || k.shipping == null ? "Podaj adres dostawy i rozliczeniowy." : k.delivery == null ? "Wybierz metodę dostawy."
                : k.payment == null ? "Wybierz metodę płatności." : null;
        if (missing != null) throw new Fail(missing, code);
        return k;
    }

    /** Turns a ready cart into an order: takes the stock, spends the coupon and closes the cart. */
    private static Order placeOrder(Cart k, Req r) {
        Totals t = totals(k);
        Order o = new Order();
        o.id = orders.size() + 1;
        o.number = String.valueOf(100000000 + o.id);
        o.created = LocalDateTime.now().format(TIME);
        o.at = System.currentTimeMillis();
        o.session = r.s("sSessionToken");
        o.customer = k.owner;
        o.total = t.total();
        o.payment = k.payment;
        o.online = !k.payment.equals("cashondelivery");
        Shipping s = SHIPPING.stream().filter(x -> x.code().equals(k.delivery)).findFirst().get();
        o.shipping = s.title() + " - " + s.description() + (k.point == null ? "" : " " + k.point);
        o.billing = k.billing;
        o.shippingAddress = k.shipping;
        o.lines = k.items.entrySet().stream().map(e -> new Line(product(e.getKey()), e.getValue(), unit(product(e.getKey()), k.owner))).toList();
        o.lines.forEach(l -> l.product().stock -= l.qty());
        if (k.coupon != null) k.owner.usedCoupons.add(k.coupon);
        k.order = o;
        orders.add(o);
        return o;
    }

    private static Object payuOrder(Req r) {
        Cart k = checkReady(cart(r), "EO002");
        if (!k.payment.equals("payment_online_pay_u")) throw new Fail("Wybrana metoda płatności to nie PayU.", "EO003");
        Customer c = who(r);
        String type;
        if (!r.s("hashCard").isEmpty()) {
            if (c == null || !c.cards.containsKey(r.s("hashCard"))) throw new Fail("Nie znaleziono karty.", "EPU01");
            type = "CARD";
        } else if (PAY_BY_LINKS.stream().anyMatch(m -> m.get("value").equals(r.s("payByLink")))) {
            type = "PAY_BY_LINK";
        } else throw new Fail("Wybierz metodę płatności PayU.", "EPU02");
        Order o = placeOrder(k, r);
        return o("paymentType", type, "redirectUri", r.base + "/api/payu/Pay.json?order=" + o.number, "code", "SUCCESS",
                "url", r.base + "/api/payu/Pay.json?order=" + o.number, "continueUrl", r.base + "/api/payu/Continue.json?order=" + o.number, "succsss", true);
    }

    private static String paymentPage(Req r) {
        Order o = orders.stream().filter(x -> x.number.equals(r.s("order"))).findFirst().orElse(null);
        return "<html><body><h3>" + (o == null ? "Nie znaleziono zamówienia." : "Zamówienie " + o.number + ", kwota " + money(o.total) + " zł: "
                + paymentText(o)) + "</h3></body></html>";
    }

    /** PENDING until the test switch says paid; a payment left pending too long is cancelled. */
    private static String paymentState(Order o) {
        return testPaymentsPaid ? "COMPLETED" : System.currentTimeMillis() - o.at > PAYMENT_TIMEOUT_MS ? "CANCEL" : "PENDING";
    }

    private static String paymentText(Order o) {
        if (!o.online) return "Płatność przy odbiorze";
        return switch (paymentState(o)) {
            case "COMPLETED" -> "Opłacone";
            case "CANCEL" -> "Płatność odrzucona";
            default -> "Oczekuje na płatność";
        };
    }

    private static Object verifyPayment(Req r) {
        Cart k = carts.get(r.s("hashCart"));
        Customer c = who(r);
        Order o = k != null && k.order != null ? k.order : orders.stream().filter(x -> x.online && (c != null && x.customer == c
                || !r.s("sSessionToken").isEmpty() && r.s("sSessionToken").equals(x.session))).reduce((a, b) -> b)
                .orElseThrow(() -> new Fail("Nie znaleziono płatności.", "EP001"));
        if (!o.online) throw new Fail("Zamówienie jest płatne przy odbiorze.", "EP002");
        String state = paymentState(o);
        return o("status", state, "message", state.equals("CANCEL") ? "Płatność została odrzucona lub wygasła." : paymentText(o));
    }

    /** A guest pays by link; a customer can also use the saved cards. */
    private static Object payuMethods(Req r) {
        Customer c = who(r);
        return o("success", true, "payment_methods", o("pex_tokens", List.of(),
                "pay_by_links", PAY_BY_LINKS.stream().map(m -> o("value", m.get("value"), "name", m.get("name"), "brandImageUrl", img(r, "pbl-" + m.get("value")), "status", "ENABLED")).toList(),
                "card_tokens", (c == null ? Map.<String, Map<String, String>>of() : c.cards).values().stream().map(k -> o("value", k.get("hash"), "cardNumberMasked", k.get("card_number"), "cardExpirationMonth", k.get("month"),
                        "cardExpirationYear", k.get("year"), "brandImageUrl", img(r, "card"), "preferred", false, "status", "ACTIVE")).toList()));
    }

    private static Object addCard(Req r) {
        Customer c = need(r);
        int month = r.i("sMonthExpiration", 0), year = r.i("sYearExpiration", 0);
        year = year < 100 ? 2000 + year : year;
        if (r.s("sTokenPayment").isEmpty() || month < 1 || month > 12) throw new Fail("Nieprawidłowe dane karty.", "EPU03");
        if (LocalDate.of(year, month, 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1))) throw new Fail("Karta utraciła ważność.", "EPU04");
        String hash = "card" + ++seq, name = r.s("sName").isEmpty() ? "Karta" : r.s("sName");
        c.cards.put(hash, new LinkedHashMap<>(Catalog.kv("hash", hash, "name", name, "card_name", name, "card_number", r.s("sCardNumber"),
                "token", r.s("sTokenPayment"), "month", String.valueOf(month), "year", String.valueOf(year))));
        return o("success", true, "status", "SUCCESS", "message", "Karta została dodana.");
    }

    // ---- account

    private static Object login(Req r) {
        Customer c = byEmail(r.s("email")).filter(x -> x.password != null && x.password.equals(r.s("password"))).orElse(null);
        if (c == null) {
            Fail f = new Fail("Nie udało się zalogować.", "EL001");
            f.data = List.of();
            f.validator = o("login", "Nieprawidłowy adres e-mail lub hasło.");
            throw f;
        }
        return o("customer", customerJson(r, c, session(c)), "carts", cartsFor(c, r.s("hashCart")), "modal", MODAL);
    }

    private static Object facebookLogin(Req r) {
        if (r.s("sFacebookId").isEmpty() || !r.s("sEmail").contains("@")) throw new Fail("Brak danych konta Facebook.", "EF001");
        Customer c = customers.stream().filter(x -> r.s("sFacebookId").equals(x.facebookId)).findFirst()
                .orElseGet(() -> byEmail(r.s("sEmail")).orElseGet(() -> newCustomer(r.s("sEmail"), null, r.s("sName"), r.s("sLastName"))));
        c.facebookId = r.s("sFacebookId");
        return o("customer", customerJson(r, c, session(c)), "modal", MODAL, "carts", cartsFor(c, r.s("hashCart")));
    }

    private static Map<String, Object> customerJson(Req r, Customer c, String token) {
        return o("firstname", c.first, "lastname", c.last, "email", c.email, "token", token, "account_activate", true, "avatar", avatarUrl(r, c),
                "loyalty_card_number", c.card, "loyalty_guid", c.guid, "default_billing", c.defBilling, "default_shipping", c.defShipping,
                "created_at", c.created, "updated_at", c.created, "group_id", "1", "store_id", "1", "website_id", "1");
    }

    private static Object registerCustomer(Req r) {
        List<String> errors = new ArrayList<>();
        if (r.s("firstName").isEmpty() || r.s("lastName").isEmpty()) errors.add("Podaj imię i nazwisko.");
        if (!email(r.s("email"))) errors.add("Podaj prawidłowy adres e-mail.");
        else if (byEmail(r.s("email")).isPresent()) errors.add("Konto z tym adresem e-mail już istnieje.");
        if (r.s("password").length() < 6) errors.add("Hasło musi mieć co najmniej 6 znaków.");
        if (!errors.isEmpty()) throw new Fail("Rejestracja nie powiodła się.", "ER100").described(errors);
        Map<Integer, Boolean> consents = parseConsents(r.s("agreements"), true);
        Customer c = newCustomer(r.s("email"), r.s("password"), r.s("firstName"), r.s("lastName"));
        c.consents.putAll(consents);
        return o("token", session(c));
    }

    /** Assigns a new loyalty card (EAN-13 number) to the customer of the given session. */
    private static Object loyaltyCard(Req r) {
        Customer c = need(r);
        if (c.card != null) throw new Fail("Do konta przypisana jest już karta lojalnościowa.", "ELC01");
        List<Object> errors = new ArrayList<>();
        if (r.s("sFirstName").isEmpty() || r.s("sLastName").isEmpty()) errors.add(o("Property", "Name", "Error", "jest wymagane"));
        if (!phone(r.s("sPhone"))) errors.add(o("Property", "Phone", "Error", "musi mieć 9 cyfr"));
        if (!r.s("sPostCode").isEmpty() && !r.s("sPostCode").matches("\\d{2}-\\d{3}")) errors.add(o("Property", "PostCode", "Error", "musi mieć postać 00-000"));
        if (!birthDate(r.s("sBirthDate"))) errors.add(o("Property", "BirthDate", "Error", "musi być prawidłową datą dd-mm-rrrr"));
        if (!errors.isEmpty()) throw new Fail("Nie udało się założyć karty.", "ELC02").described(o("Message", "Popraw dane formularza.", "ValidationErrorCodes", errors));
        c.first = r.s("sFirstName");
        c.last = r.s("sLastName");
        c.phone = r.s("sPhone");
        c.card = ean13(String.format("29%010d", Integer.parseInt(c.id.substring(1))));
        c.guid = UUID.randomUUID().toString();
        return o("loyality-card", c.card, "loyality-guid", c.guid);
    }

    private static boolean birthDate(String s) {
        for (String pattern : List.of("dd-MM-yyyy", "yyyy-MM-dd")) {
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern)).isBefore(LocalDate.now());
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return false;
    }

    private static Object updateCustomer(Req r) {
        Customer c = need(r);
        if (r.s("sFirstName").isEmpty() || r.s("sLastName").isEmpty()) throw new Fail("Podaj imię i nazwisko.", "EC101");
        if (!email(r.s("sEmail")) || byEmail(r.s("sEmail")).filter(x -> x != c).isPresent()) throw new Fail("Adres e-mail jest nieprawidłowy lub zajęty.", "EC102");
        if (!r.s("sPassword").isEmpty() && r.s("sPassword").length() < 6) throw new Fail("Hasło musi mieć co najmniej 6 znaków.", "EC103");
        c.first = r.s("sFirstName");
        c.last = r.s("sLastName");
        c.email = r.s("sEmail");
        if (!r.s("sPassword").isEmpty()) c.password = r.s("sPassword");
        return o("success", true);
    }

    private static Object uploadAvatar(Req r) {
        Customer c = need(r);
        byte[] b = r.files.get("sFile");
        boolean image = b != null && b.length > 3 && (b[0] == (byte) 0x89 && b[1] == 'P' || b[0] == (byte) 0xFF && b[1] == (byte) 0xD8);
        if (!image) throw new Fail("Wybierz zdjęcie w formacie JPG lub PNG.", "EC104");
        c.avatar = b;
        c.avatarVersion++;
        return o("avatar", avatarUrl(r, c));
    }

    private static String avatarUrl(Req r, Customer c) {
        return c.avatar == null ? "" : r.base + "/img/avatar/" + c.id + "-" + c.avatarVersion;
    }

    private static Object addressList(Req r) {
        Customer c = need(r);
        return o("address", c.addresses.values().stream().map(a -> {
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.put("is_default_billing", a.get("customer_address_id").equals(c.defBilling));
            m.put("is_default_shipping", a.get("customer_address_id").equals(c.defShipping));
            return m;
        }).toList());
    }

    /** AddAddress when no hashAddress is sent, UpdateAddress otherwise. */
    private static Object saveAddress(Req r) {
        Customer c = need(r);
        String id = r.s("hashAddress");
        if (!id.isEmpty() && !c.addresses.containsKey(id)) throw new Fail("Nie znaleziono adresu.", "EAD04");
        Map<String, String> a = address(r, r.s("sNip"), "sName", "sLastName", "sStreet", "sNrBuilding", "sNrApartment", "sPostCode", "sCity", "sPhone");
        if (id.isEmpty()) id = "a" + ++seq;
        a.put("customer_address_id", id);
        c.addresses.put(id, a);
        boolean billing = r.i(r.f.containsKey("iDefaultBilling") ? "iDefaultBilling" : "is_default_billing", 0) == 1;
        boolean shipping = r.i(r.f.containsKey("iDefaultShipping") ? "iDefaultShipping" : "is_default_shipping", 0) == 1;
        if (billing || c.defBilling.isEmpty()) c.defBilling = id; else if (c.defBilling.equals(id)) c.defBilling = "";
        if (shipping || c.defShipping.isEmpty()) c.defShipping = id; else if (c.defShipping.equals(id)) c.defShipping = "";
        return o("customer_address_id", id);
    }

    private static Object removeAddress(Req r) {
        Customer c = need(r);
        String id = r.s("hashAddress");
        if (c.addresses.remove(id) == null) throw new Fail("Nie znaleziono adresu.", "EAD04");
        if (c.defBilling.equals(id)) c.defBilling = "";
        if (c.defShipping.equals(id)) c.defShipping = "";
        return o("success", true);
    }

    private static Object orderHistory(Req r) {
        Customer c = need(r);
        List<Object> list = orders.stream().filter(o -> o.customer == c).map(o -> (Object) o("order_id", o.id, "base_grand_total", o.total,
                "increment_id", o.number, "payment_status", paymentText(o))).toList();
        if (list.isEmpty()) throw new Fail("Nie masz jeszcze zamówień.", "EO001");
        return o("orders", list);
    }

    private static Object orderDetails(Req r) {
        Order o = orders.stream().filter(x -> x.number.equals(r.s("iOrder"))).findFirst().orElseThrow(() -> new Fail("Nie znaleziono zamówienia.", "EO404"));
        return o("order-details", o("increment_id", o.number, "created_at", o.created, "base_grand_total", o.total,
                "payment", o("additional_information", o.online ? List.of() : o("instructions", "Zapłać przy odbiorze przesyłki."),
                        "payment_title", PAYMENTS.get(o.payment), "payment_status", paymentText(o)),
                "shipping_description", o.shipping, "billing_address", o.billing, "shipping_address", o.shippingAddress,
                "items", o.lines.stream().map(l -> o("name", l.product().name, "description", l.product().description, "original_price", l.unit(),
                        "row_total_incl_tax", round(l.unit() * l.qty()), "picture", List.of(o("url", img(r, l.product().id))),
                        "brand_name", o("label", brand(l.product().brand).name()), "qty", l.qty())).toList()));
    }

    // ---- state helpers

    private static Customer newCustomer(String email, String password, String first, String last) {
        Customer c = new Customer();
        c.id = "c" + (customers.size() + 1);
        c.email = email;
        c.password = password;
        c.first = first;
        c.last = last;
        c.created = LocalDateTime.now().format(TIME);
        customers.add(c);
        return c;
    }

    private static Optional<Customer> byEmail(String email) {
        return customers.stream().filter(c -> c.email.equalsIgnoreCase(email.trim())).findFirst();
    }

    private static String session(Customer c) {
        String t = token("c");
        sessions.put(t, c);
        return t;
    }

    private static Customer who(Req r) {
        return sessions.get(r.s("sSessionToken"));
    }

    private static Customer need(Req r) {
        Customer c = who(r);
        if (c == null) throw new Fail("Zaloguj się, aby kontynuować.", "EC001");
        return c;
    }

    private static Cart newCart(Customer owner) {
        Cart k = new Cart();
        k.hash = token("k");
        carts.put(k.hash, k);
        if (owner != null) attach(owner, k);
        return k;
    }

    private static void attach(Customer c, Cart k) {
        k.owner = c;
        c.cart = k.hash;
    }

    private static Cart open(String hash) {
        Cart k = hash == null ? null : carts.get(hash);
        return k == null || k.order != null ? null : k;
    }

    private static Cart cart(Req r) {
        Cart k = open(r.s("hashCart"));
        if (k == null) throw new Fail("Koszyk nie istnieje lub został już zamówiony.", "ECC17");
        return k;
    }

    private static Product product(String id) {
        return PRODUCTS.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> new Fail("Nie znaleziono produktu.", "EP404"));
    }

    /** The price a customer pays: the promotion price, or the card price for a card holder when lower. */
    private static double unit(Product p, Customer c) {
        double price = p.special > 0 ? p.special : p.price;
        return c != null && c.card != null && p.kontigo > 0 ? Math.min(price, p.kontigo) : price;
    }

    private static double brutto(Cart k) {
        return round(k.items.entrySet().stream().mapToDouble(e -> e.getValue() * unit(product(e.getKey()), k.owner)).sum());
    }

    private static List<Object> json(Req r, List<Product> products) {
        return products.stream().map(p -> (Object) json(r, p)).toList();
    }

    private static Map<String, Object> json(Req r, Product p) {
        Customer c = who(r);
        Brand b = brand(p.brand);
        String img = img(r, p.id);
        List<Object> gallery = new ArrayList<>(List.of(o("thumbnails_url", img, "url", img, "type", "image", "position", "1", "auto_play", false)));
        if (VIDEOS.containsKey(p.id)) gallery.add(o("thumbnails_url", img, "url", r.base + "/videos/" + VIDEOS.get(p.id), "type", "movie", "position", "2", "auto_play", false));
        return o("info", o("product_id", p.id, "name", p.name, "name_full", b.name() + " " + p.name, "description", p.description,
                        "name_brand", b.name(), "supplier_address", b.name() + " Sp. z o.o., ul. Przemysłowa 1, 00-001 Warszawa",
                        "application", p.application, "composition", p.composition, "is_promotion", p.special > 0, "is_news", p.isNew,
                        "is_team", p.team, "is_favorite", c != null && c.favourites.contains(p.id) ? 1 : 0, "inaccessible", p.stock <= 0,
                        "save_text", p.special > 0 ? "Oszczędzasz " + money(p.price - p.special) + " zł" : "",
                        "save_text_kontigo", p.kontigo > 0 ? "Z kartą oszczędzasz " + money(p.price - p.kontigo) + " zł" : "",
                        "category_ids", GSON.toJson(List.of(topOf(p.category), p.category)),
                        "prices", o("price", p.price, "special_price", p.special > 0 ? p.special : null, "kontigo_price", p.kontigo > 0 ? p.kontigo : null),
                        "deliver-method", SHIPPING.stream().map(s -> o("kontigo_carrier_title", s.title(), "url", img(r, "d-" + s.carrier()))).toList()),
                "picture", List.of(o("url", img)),
                "gallery", gallery);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(Map<String, Object> product) {
        return (Map<String, Object>) product.get("info");
    }

    // ---- small helpers

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> with(Map<String, String> m, String key, String value) {
        Map<String, String> copy = new LinkedHashMap<>(m);
        copy.put(key, value);
        return copy;
    }

    private static Map<String, String> without(Map<String, String> m, String key) {
        Map<String, String> copy = new LinkedHashMap<>(m);
        copy.remove(key);
        return copy;
    }

    private static String token(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).trim();
    }

    private static boolean email(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean phone(String s) {
        return s.replaceAll("[ -]", "").replaceFirst("^\\+?48(?=\\d{9}$)", "").matches("\\d{9}");
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String img(Req r, String key) {
        return r.base + "/img/" + key + ".png";
    }

    // ---- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String key = r.path.substring("/api/".length()).replaceFirst("\\.json$", "");
            Object reply;
            synchronized (LOCK) {
                try {
                    Object data = route(key, r);
                    String xml = r.s("sXmlRpcToken");
                    reply = data instanceof String ? data : o("status", 200, "success", true, "data", data,
                            "description", o("message", "OK", "error_code", "", "error_description", null, "validator", o()),
                            "tokens", o("xml-rpc", xml.isEmpty() || devices.contains(xml) ? xml : rememberDevice()));
                } catch (Fail f) {
                    reply = error(f);
                } catch (RuntimeException e) {
                    reply = error(new Fail("Nieprawidłowe zapytanie: " + e, "E400"));
                }
            }
            boolean html = reply instanceof String;
            send(ex, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    (html ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String rememberDevice() {
        String xml = token("x");
        devices.add(xml);
        return xml;
    }

    private static Map<String, Object> error(Fail f) {
        return o("status", f.status, "success", false, "data", f.data, "description",
                o("message", f.getMessage(), "error_code", f.code, "error_description", f.description, "validator", f.validator));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        byte[] body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery(), r);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
        else form(new String(body, StandardCharsets.UTF_8), r);
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int at = all.indexOf(delimiter), next; at >= 0 && !all.startsWith("--", at + delimiter.length()); at = next) {
            next = all.indexOf(delimiter, at + delimiter.length());
            if (next < 0) break;
            int start = at + delimiter.length(), split = all.indexOf("\r\n\r\n", start);
            if (split < 0 || split > next) continue;
            String headers = all.substring(start, split);
            Matcher m = name.matcher(headers);
            if (!m.find()) continue;
            byte[] value = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
            if (headers.contains("filename=")) r.files.put(m.group(1), value);
            else r.f.put(m.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static void image(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/img/".length()).replaceFirst("\\.png$", "");
        byte[] bytes;
        synchronized (LOCK) {
            bytes = !key.startsWith("avatar/") ? images.computeIfAbsent(key, ShopServer::png)
                    : customers.stream().filter(x -> key.startsWith("avatar/" + x.id + "-")).map(x -> x.avatar).findFirst().orElse(null);
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, bytes[0] == (byte) 0xFF ? "image/jpeg" : "image/png", bytes);
    }

    /** A small PNG of one colour: the product's, brand's or one derived from the name. */
    private static byte[] png(String key) {
        int rgb = PRODUCTS.stream().filter(p -> p.id.equals(key)).map(p -> p.color).findFirst().orElseGet(() ->
                BRANDS.stream().filter(b -> key.equals("brand" + b.id())).map(Brand::color).findFirst().orElse(key.hashCode() & 0x7F7F7F | 0x404040));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
