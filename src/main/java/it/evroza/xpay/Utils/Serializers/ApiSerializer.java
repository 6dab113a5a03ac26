/*
 * Turns an ApiBaseRequest into JSON. A plain Gson builds the tree from the request's fields, then
 * each extra-key entry is added to the root object as a string property.
 */
package it.evroza.xpay.Utils.Serializers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiSerializer<REQUEST extends ApiBaseRequest> implements JsonSerializer<REQUEST> {

    @Override
    public JsonElement serialize(REQUEST src, Type typeOfSrc, JsonSerializationContext context) {
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(src);

        // Extra keys are added as top-level properties of the serialized request
        JsonObject object = jsonElement.getAsJsonObject();
        // addProperty replaces an existing member, so an extra key with the same name as a field
        // overrides that field's value.
        for (Map.Entry<String, String> entry : src.getExtraKeys().entrySet())
            object.addProperty(entry.getKey(), entry.getValue());

        return object;
    }
}
