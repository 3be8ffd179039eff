/*
 * Builds a ProductModel from a product-detail JSON response. Text and flag fields come from the
 * nested info object, prices from info.prices, and gallery, pictures and cart data from the top
 * level, while delivery methods come from info. Optional text fields default to an empty string,
 * flags to false and numbers to zero when a key is absent or JSON null. Keys read with a bare get
 * call are required: info, product_id, prices, picture, and the per-entry keys of gallery,
 * cart-info and deliver-method. If one of them is missing, the JSONException reaches the caller
 * and no model is returned.
 */
package mobile.kontigo.data;

import java.util.ArrayList;

import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.GalleryModel;
import mobile.kontigo.models.ProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state; each call to parseProduct builds a new ProductModel.
 */
public class ProductParser {

    public static ProductModel parseProduct(JSONObject response) throws Exception {

        JSONObject info = response.getJSONObject("info");

        // product_id is required and becomes the model's hash; there is no fallback value.
        String productId = info.getString("product_id");
        String name = "";
        if (info.has("name") && !info.isNull("name")) {
            name = info.getString("name");
        }
        String name_full = "";
        if (info.has("name_full") && !info.isNull("name_full")) {
            name_full = info.getString("name_full");
        }
        String description = "";
        if (info.has("description") && !info.isNull("description")) {
            description = info.getString("description");
        }
        String brand = "";
        if (info.has("name_brand") && !info.isNull("name_brand")) {
            brand = info.getString("name_brand");
        }
        String supplier_address = "";
        if (info.has("supplier_address") && !info.isNull("supplier_address")) {
            supplier_address = info.getString("supplier_address");
        }
        String application = "";
        if (info.has("application") && !info.isNull("application")) {
            application = info.getString("application");
        }
        String composition = "";
        if (info.has("composition") && !info.isNull("composition")) {
            composition = info.getString("composition");
        }
        boolean is_promotion = false;
        if (info.has("is_promotion") && !info.isNull("is_promotion") && info.getBoolean("is_promotion"))
            is_promotion = true;
        boolean is_news = false;
        if (info.has("is_news") && !info.isNull("is_news") && info.getBoolean("is_news"))
            is_news = true;
        String save_text = "";
        if (info.has("save_text") && !info.isNull("save_text"))
            save_text = info.getString("save_text");
        String save_text_kontigo = "";
        if (info.has("save_text_kontigo") && !info.isNull("save_text_kontigo"))
            save_text_kontigo = info.getString("save_text_kontigo");
        // is_favorite is kept as an int, not a boolean, and stays 0 when absent or null.
        int is_favorite = 0;
        if (info.has("is_favorite") && !info.isNull("is_favorite")) {
            is_favorite = info.getInt("is_favorite");

        }
        boolean is_team = false;
        if (info.has("is_team") && !info.isNull("is_team") && info.getBoolean("is_team")) {
            is_team = true;
        }
        boolean isInaccessible = false;
        // Like the other flags, a JSON null value leaves it false.
        if (info.has("inaccessible") && !info.isNull("inaccessible") && info.getBoolean("inaccessible")) {
            isInaccessible = true;
        }
        String category_ids = "";
        if (info.has("category_ids")) {
            category_ids = info.getString("category_ids");
        }
        // prices must exist inside info, though each of its three values is optional and defaults
        // to 0.
        JSONObject prices = info.getJSONObject("prices");
        double product_price = 0;
        if (prices.has("price") && !prices.isNull("price"))
            product_price = prices.getDouble("price");
        double special_price = 0;
        if (prices.has("special_price") && !prices.isNull("special_price"))
            special_price = prices.getDouble("special_price");
        double kontigo_price = 0;
        if (prices.has("kontigo_price") && !prices.isNull("kontigo_price"))
            kontigo_price = prices.getDouble("kontigo_price");

        // The model is created only after every info and prices value has been read, so a failure
        // before this point leaves nothing half-built.
        ProductModel item = new ProductModel();
        item.setProductHash(productId);
        item.setProductName(name);
        item.setProductFullName(name_full);
        item.setProductDescription(description);
        item.setBrandName(brand);
        item.setSupplierAddress(supplier_address);
        item.setApplication(application);
        item.setCompositions(composition);
        item.setSaveText(save_text);
        item.setSaveTextKontigo(save_text_kontigo);
        item.setIsFavorite(is_favorite);
        item.setInaccessible(isInaccessible);
        item.setCategoryIds(category_ids);
        item.setProductPrice(product_price);
        item.setSpecialPrice(special_price);
        item.setKontigoPrice(kontigo_price);
        item.setKontigoTeam(is_team);
        item.setPromotion(is_promotion);
        item.setIsNews(is_news);

        // The gallery is optional; without it setGalleryList is not called and the model's gallery
        // list is left as ProductModel initialises it.
        if (response.has("gallery")) {
            int i = 0;
            JSONArray gallery = response.getJSONArray("gallery");
            int size = gallery.length();
            // The list is presized to the array length and filled in JSON order, so an entry's
            // index in the list matches its array index, not its position field.
            ArrayList<GalleryModel> galleryList = new ArrayList<>(size);
            while (i < size) {
                JSONObject textureObject = gallery.getJSONObject(i);
                String thumbnailsUrl = textureObject.getString("thumbnails_url");
                String url = textureObject.getString("url");
                // type falls back to image and position to the string 1 when the key is absent;
                // both are kept as strings, unlike autoPlay.
                String type = "image";
                if (textureObject.has("type")) {
                    type = textureObject.getString("type");
                }
                String position = "1";
                if (textureObject.has("position")) {
                    position = textureObject.getString("position");
                }
                boolean autoPlay = false;
                if (textureObject.has("auto_play") && !textureObject.isNull("auto_play") && textureObject.getBoolean("auto_play")) {
                    autoPlay = true;
                }

                GalleryModel galleryModel = new GalleryModel();
                galleryModel.thumbnailsUrl = thumbnailsUrl;
                galleryModel.url = url;
                galleryModel.type = type;
                galleryModel.position = position;
                galleryModel.auto_play = autoPlay;

                galleryList.add(galleryModel);
                i++;
            }
            item.setGalleryList(galleryList);
        }

        // Unlike gallery, picture is required; an empty array yields a zero-length pictureArray
        // rather than null.
        JSONArray pictures = response.getJSONArray("picture");
        int size = pictures.length();
        String[] pictureArray = new String[size];
        for (int i = 0; i < size; i++) {
            JSONObject picture = pictures.getJSONObject(i);
            String url = picture.getString("url");
            pictureArray[i] = url;
        }
        item.setPictureArray(pictureArray);

        // Cart data is optional, but when present both qty and price_element must be there; only
        // sum_price_element defaults to 0.
        if (response.has("cart-info") && !response.isNull("cart-info")) {

            JSONObject cart = response.getJSONObject("cart-info");
            double priceInCart = 0;
            if (cart.has("sum_price_element") && !cart.isNull("sum_price_element"))
                priceInCart = cart.getDouble("sum_price_element");
            int amount = cart.getInt("qty");

            double cartPrice = cart.getDouble("price_element");

            item.setPriceInCart(priceInCart);
            // Runs after the earlier setProductPrice, so the cart's price replaces prices.price:
            // price 50 with price_element 45 leaves the model at 45.
            item.setProductPrice(cartPrice);
            item.setCartCount(amount);
        }

        // Delivery methods are read from info, not the top level, and each entry needs both
        // kontigo_carrier_title and url.
        if (info.has("deliver-method") && !info.isNull("deliver-method")) {
            JSONArray deliveryMethodsArray = info.getJSONArray("deliver-method");
            int size2 = deliveryMethodsArray.length();
            ArrayList<DeliveryMethodModel> deliveryMethodModelList = new ArrayList<>(size2);
            for (int i = 0; i < size2; i++) {
                JSONObject deliveryMethodObject = deliveryMethodsArray.getJSONObject(i);
                DeliveryMethodModel deliveryMethodModel = new DeliveryMethodModel();
                deliveryMethodModel.setMethod_title(deliveryMethodObject.getString("kontigo_carrier_title"));
                deliveryMethodModel.setUrl(deliveryMethodObject.getString("url"));
                deliveryMethodModelList.add(deliveryMethodModel);
            }
            item.setDeliveryMethodList(deliveryMethodModelList);
        }



        return item;


    }
}
