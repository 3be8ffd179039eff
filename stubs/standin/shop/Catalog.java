// Stand-in shop data: the small catalogue the shop stand-in serves (categories, brands, products, points, methods).
package standin.shop;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds fixed catalogue data in lists and maps that are built once when the class loads, so the
 * coupon dates based on now() are fixed at that moment. Each Product splits its texts argument on
 * "|" into description, application and composition, splits its tags on commas, and gets its EAN
 * from "59012345" followed by the id without its first character, plus a check digit from ean13.
 * kv turns alternating key and value arguments into an insertion-ordered map. topOf gives the
 * parent id of a category, or an empty string for an unknown id, and brand falls back to the first
 * brand when the id is unknown.
 */
public final class Catalog {

    public record Category(String id, String parent, String name, int level, int position) {}

    public record Brand(String id, String name, boolean onlyHere, int color) {}

    public record Shipping(String code, String carrier, String title, String description, double price, String carrierName) {}

    public record Coupon(String code, int percent, LocalDate expires, boolean spent) {}

    /** A product; stock is the only part that changes (orders take from it). */
    public static final class Product {
        public final String id, ean, name, brand, category, line, group, description, application, composition;
        public final Set<String> tags;
        public final double price, special, kontigo;
        public final boolean isNew, team;
        public final int color;
        public int stock;

        Product(String id, String name, String brand, String category, String line, String group, String tags,
                double price, double special, double kontigo, boolean isNew, boolean team, int stock, int color, String texts) {
            String[] t = texts.split("\\|");
            this.id = id; this.name = name; this.brand = brand; this.category = category; this.line = line; this.group = group;
            this.tags = Set.of(tags.isEmpty() ? new String[0] : tags.split(","));
            this.price = price; this.special = special; this.kontigo = kontigo; this.isNew = isNew; this.team = team;
            this.stock = stock; this.color = color; this.description = t[0]; this.application = t[1]; this.composition = t[2];
            this.ean = ean13("59012345" + id.substring(1));
        }
    }

    public static final List<Category> CATEGORIES = List.of(
            new Category("10", "2", "Makijaż", 2, 1), new Category("101", "10", "Oczy", 3, 1), new Category("102", "10", "Twarz i usta", 3, 2),
            new Category("20", "2", "Pielęgnacja", 2, 2), new Category("201", "20", "Twarz", 3, 1), new Category("202", "20", "Ciało", 3, 2),
            new Category("30", "2", "Włosy", 2, 3), new Category("301", "30", "Szampony", 3, 1), new Category("302", "30", "Odżywki", 3, 2),
            new Category("10884", "2", "Promocje", 2, 4), new Category("-1004", "2", "Marki", 2, 5), new Category("-5002", "2", "Tylko u nas", 2, 6),
            new Category("-5000", "2", "Dopasuj kosmetyki", 2, 7), new Category("-5001", "2", "Aurea", 2, 8),
            new Category("4", "1", "Promocje z kartą", 2, 1));

    /** Virtual categories: promotions (special price) and loyalty-card prices. */
    public static final String PROMOTIONS = "10884", CARD_PRICES = "4";

    public static final List<Brand> BRANDS = List.of(new Brand("1", "Lumira", false, 0x8E3B5F), new Brand("2", "Nordvik", false, 0x3B6E8E),
            new Brand("3", "Aurea", true, 0xC9A227), new Brand("4", "Velora", false, 0x4F8E3B));

    public static final List<Product> PRODUCTS = List.of(
            new Product("p1001", "Tusz do rzęs Volume", "1", "101", "", "EYE", "all,day,night,blue,green", 34.99, 29.99, 27.99, true, false, 25, 0x222222,
                    "Pogrubiający tusz do rzęs.|Nakładaj od nasady rzęs ku końcom.|Aqua, Cera Alba, CI 77499"),
            new Product("p1002", "Eyeliner precyzyjny", "1", "101", "", "EYE", "night,grey,light brown,dark brown", 24.99, 0, 22.99, false, false, 15, 0x111133,
                    "Eyeliner w pisaku z cienką końcówką.|Prowadź linię wzdłuż górnej powieki.|Aqua, Glycerin, CI 77266"),
            new Product("p1003", "Paleta cieni Nude", "3", "101", "", "EYE", "day,blue,green,light brown,dark brown,grey", 59.99, 49.99, 54.99, false, true, 8, 0xC8A27C,
                    "Dwanaście matowych i perłowych odcieni.|Nakładaj pędzelkiem na powiekę.|Talc, Mica, Dimethicone"),
            new Product("p1004", "Pomadka matowa Czerwień", "1", "102", "lipstick", "LIPS", "matte,longlasting,intense color", 29.99, 0, 26.99, false, false, 20, 0xB0142B,
                    "Trwała matowa pomadka.|Nakładaj bezpośrednio na usta.|Ricinus Communis Oil, Cera Alba"),
            new Product("p1005", "Pomadka błyszcząca Róż", "1", "102", "lipstick", "LIPS", "shiny", 29.99, 24.99, 0, true, false, 0, 0xE88FB0,
                    "Nawilżająca pomadka z połyskiem.|Nakładaj bezpośrednio na usta.|Ricinus Communis Oil, Tocopherol"),
            new Product("p1006", "Podkład Satin jasny", "3", "102", "foundation", "SKIN", "light", 69.99, 0, 62.99, false, false, 12, 0xF1D3B5,
                    "Lekki podkład o satynowym wykończeniu.|Rozprowadź gąbeczką na twarzy.|Aqua, Cyclopentasiloxane, CI 77891"),
            new Product("p1007", "Podkład Satin średni", "3", "102", "foundation", "SKIN", "medium,tanned", 69.99, 0, 62.99, false, false, 10, 0xD9A97E,
                    "Lekki podkład o satynowym wykończeniu.|Rozprowadź gąbeczką na twarzy.|Aqua, Cyclopentasiloxane, CI 77492"),
            new Product("p1008", "Krem nawilżający do twarzy", "2", "201", "", "SKIN", "all", 44.99, 39.99, 0, false, false, 30, 0xDDEEFF,
                    "Krem na dzień do każdego typu skóry.|Stosuj rano na oczyszczoną skórę.|Aqua, Glycerin, Panthenol"),
            new Product("p1009", "Serum z witaminą C", "2", "201", "", "", "", 79.99, 0, 71.99, true, false, 6, 0xFFB347,
                    "Rozświetlające serum do twarzy.|Stosuj wieczorem przed kremem.|Aqua, Ascorbic Acid, Hyaluronic Acid"),
            new Product("p1010", "Balsam do ciała Migdał", "2", "202", "", "", "", 27.99, 0, 0, false, false, 40, 0xEEDDCC,
                    "Odżywczy balsam z olejem migdałowym.|Wmasuj w skórę po kąpieli.|Aqua, Prunus Amygdalus Dulcis Oil"),
            new Product("p1011", "Szampon wzmacniający", "4", "301", "", "", "", 19.99, 16.99, 0, false, false, 50, 0x88C0A8,
                    "Szampon do włosów osłabionych.|Nanieś na mokre włosy, spłucz.|Aqua, Sodium Laureth Sulfate, Keratin"),
            new Product("p1012", "Odżywka regenerująca", "4", "302", "", "", "", 21.99, 0, 19.99, false, false, 35, 0x6C9BD2,
                    "Odżywka do włosów zniszczonych.|Nałóż po myciu na 2 minuty.|Aqua, Cetearyl Alcohol, Argan Oil"));

    /** Product videos: product id to video id (the video service itself is not served). */
    public static final Map<String, String> VIDEOS = kv("p1003", "nude-palette");

    public static final List<Map<String, String>> BANNERS = List.of(
            kv("url", "banner1", "category_id", "10884", "brand_id", "0", "label", "Promocje tygodnia", "type", "slider", "is_in_navigation", "0"),
            kv("url", "banner2", "category_id", "0", "brand_id", "3", "label", "Aurea", "type", "slider", "is_in_navigation", "0"),
            kv("url", "banner3", "category_id", "20", "brand_id", "0", "label", "Pielęgnacja", "type", "sub_slider", "is_in_navigation", "0"));

    public static final List<Map<String, Object>> AGREEMENTS = List.of(
            agreement(1, "Regulamin", "Akceptuję regulamin sklepu.", true, "M"),
            agreement(2, "Newsletter", "Chcę otrzymywać informacje o promocjach e-mailem.", false, "M"),
            agreement(3, "Klauzula informacyjna", "Administratorem Twoich danych osobowych jest sklep. Dane przetwarzamy w celu realizacji zamówień.", false, "I"));

    public static final List<Shipping> SHIPPING = List.of(
            new Shipping("owebiashipping1_courier", "owebiashipping1", "Kurier", "Dostawa pod wskazany adres w 1-2 dni robocze.", 14.99, "Kurier"),
            new Shipping("owebiashipping2_inpost", "owebiashipping2", "Paczkomat InPost", "Odbiór w wybranym paczkomacie.", 11.99, "InPost"),
            new Shipping("owebiashipping5_demo5", "owebiashipping5", "Kiosk RUCH", "Odbiór w wybranym kiosku.", 8.99, "RUCH"),
            new Shipping("owebiashipping4_store", "owebiashipping4", "Odbiór w sklepie", "Odbiór osobisty w wybranym sklepie.", 0, "Sklep"));

    /** Paid delivery is free from this cart value on; cash on delivery costs COD_COST. */
    public static final double FREE_SHIPPING_FROM = 149, COD_COST = 5;

    public static final Map<String, String> PAYMENTS = kv("cashondelivery", "Płatność przy odbiorze",
            "payment_online_dot_pay", "Dotpay", "payment_online_pay_u", "PayU");

    public static final List<Map<String, String>> PAY_BY_LINKS = List.of(kv("value", "bt1", "name", "Przelew bankowy"),
            kv("value", "bt2", "name", "Przelew ekspresowy"));

    public static final List<Map<String, String>> INPOST = List.of(
            kv("id", "1", "name", "WAW01A", "type", "parcel_locker", "postcode", "00-950", "province", "mazowieckie", "street", "Prosta",
                    "buildingnumber", "12", "latitude", "52.2300", "longitude", "20.9900", "location_description", "Przy wejściu do marketu",
                    "created_at", "2019-03-01 10:00:00", "modified_by", "admin", "delete_yn", "N", "town", "Warszawa"),
            kv("id", "2", "name", "KRA02B", "type", "parcel_locker", "postcode", "30-001", "province", "małopolskie", "street", "Długa",
                    "buildingnumber", "5", "latitude", "50.0700", "longitude", "19.9400", "location_description", "Obok stacji paliw",
                    "created_at", "2019-03-01 10:00:00", "modified_by", "admin", "delete_yn", "N", "town", "Kraków"));

    public static final List<Map<String, String>> STORES = List.of(
            kv("id", "1", "ext_show_id", "S01", "name", "Warszawa Centrum", "title", "Sklep Warszawa Centrum",
                    "address", "ul. Złota 44, 00-120 Warszawa", "phone", "22 100 20 30", "sKontigo", "S01"),
            kv("id", "2", "ext_show_id", "S02", "name", "Kraków Rynek", "title", "Sklep Kraków Rynek",
                    "address", "ul. Szeroka 3, 31-053 Kraków", "phone", "12 300 40 50", "sKontigo", "S02"));

    public static final List<Map<String, String>> RUCH_CITIES = List.of(kv("label", "Warszawa", "value", "1"), kv("label", "Kraków", "value", "2"));

    /** RUCH kiosks; "city_id" ties each to RUCH_CITIES and is not part of the reply. */
    public static final List<Map<String, String>> RUCH = List.of(
            kv("code", "R1001", "city", "Warszawa", "street", "Marszałkowska", "building", "100", "open_hour", "6:00-20:00", "city_id", "1"),
            kv("code", "R1002", "city", "Warszawa", "street", "Puławska", "building", "15", "open_hour", "7:00-19:00", "city_id", "1"),
            kv("code", "R2001", "city", "Kraków", "street", "Karmelicka", "building", "8", "open_hour", "6:30-18:00", "city_id", "2"));

    public static final List<Coupon> COUPONS = List.of(new Coupon("WITAJ10", 10, LocalDate.now().plusYears(1), false),
            new Coupon("ZIMA15", 15, LocalDate.of(2020, 2, 29), false), new Coupon("START5", 5, LocalDate.now().plusYears(1), true));

    /** Reviews the shop starts with: product, nick, title, text, stars for product, price, quality, date. */
    public static final List<String[]> REVIEWS = List.of(
            new String[]{"p1001", "Ania", "Świetny tusz", "Wydłuża rzęsy i nie osypuje się.", "5", "4", "5", "2020-01-12 10:15:00"},
            new String[]{"p1001", "Kasia", "Dobry", "Ładny efekt, ale trochę skleja rzęsy.", "4", "4", "3", "2020-02-03 18:40:00"},
            new String[]{"p1006", "Ola", "Ładnie kryje", "Odcień dobrze dopasowany do jasnej cery.", "5", "5", "4", "2020-02-20 09:05:00"});

    private Catalog() {}

    public static Map<String, String> kv(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    private static Map<String, Object> agreement(int id, String name, String description, boolean mandatory, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("agreement_id", id); m.put("placement", "register"); m.put("name", name);
        m.put("description", description); m.put("is_mandatory", mandatory); m.put("type", type);
        return m;
    }

    /** Appends the EAN-13 check digit to twelve digits. */
    public static String ean13(String digits) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return digits + (10 - sum % 10) % 10;
    }

    public static String topOf(String category) {
        return CATEGORIES.stream().filter(c -> c.id().equals(category)).map(Category::parent).findFirst().orElse("");
    }

    public static Brand brand(String id) {
        return BRANDS.stream().filter(b -> b.id().equals(id)).findFirst().orElse(BRANDS.get(0));
    }
}
