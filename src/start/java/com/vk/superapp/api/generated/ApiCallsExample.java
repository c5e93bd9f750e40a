/*
 * Builds ApiMethodCall objects from ArticlesService and parses responses without any network.
 * print shows a call's method name and parameters, then passes a parsed JsonElement to
 * parseResponse. The same JSON response is fed to both the plain and the extended call. Two apps
 * DTOs are then read straight through GsonHolder's Gson, so their field mapping can be seen.
 */
package com.vk.superapp.api.generated;

import com.google.gson.JsonParser;
import com.vk.superapp.api.generated.apps.dto.AppsGetLeaderboardByAppResponse;
import com.vk.superapp.api.generated.apps.dto.AppsMiniappsCatalogItemPayload;
import com.vk.superapp.api.generated.articles.ArticlesService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Builds both articles.getByLink calls, parses a response into each, and reads two apps DTOs. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsExample {

    @Test
    public void run() {
        ArticlesService service = new ArticlesService();
        List<String> links = Arrays.asList("https://example.org/@mail/intro", "https://example.org/@mail/faq");
        // The response has both items and profiles, so the plain and the extended parser each find
        // data to read.
        String json = "{\"items\":[{\"id\":1,\"title\":\"Intro\"},{\"id\":2,\"title\":\"FAQ\"}],"
                + "\"profiles\":[{\"id\":5,\"first_name\":\"Ann\",\"last_name\":\"Lee\"}]}";
        print(service.articlesGetByLink(links, null, true), json);
        print(service.articlesGetByLinkExtended(links, Arrays.asList("photo_50"), null), json);

        // The JSON uses snake-case keys such as user_id and first_name. Printing the parsed object
        // shows which fields the DTO filled.
        System.out.println(GsonHolder.INSTANCE.getGson().fromJson(
                "{\"count\":2,\"items\":[{\"user_id\":5,\"score\":40},{\"user_id\":6,\"score\":25}],"
                        + "\"profiles\":[{\"id\":5,\"first_name\":\"Ann\"},{\"id\":6,\"first_name\":\"Bob\"}]}",
                AppsGetLeaderboardByAppResponse.class));
        // A catalog payload of type single_app with one nested app.
        System.out.println(GsonHolder.INSTANCE.getGson().fromJson(
                "{\"type\":\"single_app\",\"app\":{\"id\":51,\"title\":\"Notes\"}}",
                AppsMiniappsCatalogItemPayload.class));
    }

    private static void print(ApiMethodCall<?> call, String json) {
        System.out.println(call.getMethodName() + " " + call.getParams());
        // parseResponse takes a parsed JSON tree, so the text is turned into a JsonElement first.
        System.out.println("  -> " + call.parseResponse(JsonParser.parseString(json)));
    }
}
