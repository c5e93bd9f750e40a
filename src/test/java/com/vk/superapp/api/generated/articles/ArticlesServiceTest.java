/*
 * Checks the calls ArticlesService builds for articles.getByLink. The extended variant joins list
 * params with commas, sends the false flag as edit_mode 0 and adds extended=1. It parses items as
 * raw JSON objects next to typed profiles. The plain variant is given an empty link list and null
 * optional params, and is expected to send only links, as an empty string.
 */
package com.vk.superapp.api.generated.articles;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.vk.superapp.api.generated.ApiMethodCall;
import com.vk.superapp.api.generated.articles.dto.ArticlesGetByLinkExtendedResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesServiceTest {

    @Test
    public void extendedCallSendsItsParamsAndParsesTheResponse() {
        ApiMethodCall<ArticlesGetByLinkExtendedResponse> call = new ArticlesService().articlesGetByLinkExtended(
                Arrays.asList("https://a.example/1", "https://a.example/2"), Arrays.asList("photo_50", "sex"), false);
        // Map equality ignores order, so only the keys and values here are compared, not their
        // order.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("links", "https://a.example/1,https://a.example/2");
        expected.put("fields", "photo_50,sex");
        expected.put("edit_mode", "0");
        expected.put("extended", "1");
        assertEquals("articles.getByLink", call.getMethodName());
        assertEquals(expected, call.getParams());

        ArticlesGetByLinkExtendedResponse response = call.parseResponse(JsonParser.parseString(
                "{\"items\":[{\"id\":7,\"title\":\"T\"}],\"profiles\":[{\"id\":5,\"first_name\":\"Ann\"}]}"));
        assertEquals(7, response.getItems().get(0).get("id").getAsInt());
        assertEquals("Ann", response.getProfiles().get(0).getFirstName());
    }

    @Test
    public void leftOutOptionalParamsAreNotSentButLinksAlwaysAre() {
        ApiMethodCall<?> call = new ArticlesService().articlesGetByLink(Collections.emptyList(), null, null);
        assertEquals(Collections.singletonMap("links", ""), call.getParams());
    }
}
