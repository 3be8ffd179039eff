/*
 * Gson adapter for Action that writes six fixed properties and reads them back. On read, absent or
 * JSON-null strings become null, a missing url gives a null Uri and a missing delay gives 0, while
 * eid must hold a valid UUID.
 */
package cloud.priravo.utils.serializers;

import android.net.Uri;

import cloud.priravo.sdk.action.Action;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Maps an Action to and from the server's action JSON: eid, instanceUuid, subject, body, url, delay.
 */
public class ActionSerializer implements JsonSerializer<Action>, JsonDeserializer<Action> {

    @Override
    public JsonElement serialize(Action src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("eid", src.getUuid().toString());
        json.addProperty("instanceUuid", src.getInstanceUuid());
        json.addProperty("subject", src.getSubject());
        json.addProperty("body", src.getBody());
        // A null Uri is written as a JSON null, which deserialize reads back as a null Uri.
        json.addProperty("url", src.getUri() == null ? null : src.getUri().toString());
        json.addProperty("delay", src.getDelay());
        return json;
    }

    @Override
    public Action deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        String url = string(object, "url");
        // UUID.fromString throws for a missing or malformed eid, so such an object cannot be read
        // at all.
        return new Action(UUID.fromString(string(object, "eid")),
                string(object, "instanceUuid"),
                string(object, "subject"),
                string(object, "body"),
                url == null ? null : Uri.parse(url),
                object.has("delay") ? object.get("delay").getAsLong() : 0);
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Treats an absent key and an explicit JSON null the same, since getAsString on a JsonNull
        // would throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
