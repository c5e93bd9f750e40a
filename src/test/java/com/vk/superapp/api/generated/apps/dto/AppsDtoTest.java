/*
 * Parses two API responses with the shared Gson from GsonHolder. A leaderboard without a
 * user_result key is expected to give a null user result, and a catalog payload whose type is
 * single_app is expected to map to the SINGLE_APP constant.
 */
package com.vk.superapp.api.generated.apps.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.vk.superapp.api.generated.GsonHolder;

import org.junit.Test;

public class AppsDtoTest {

    @Test
    public void leaderboardWithoutUserResultAndSingleAppPayloadRead() {
        Gson gson = GsonHolder.INSTANCE.getGson();
        AppsGetLeaderboardByAppResponse leaderboard = gson.fromJson(
                "{\"count\":1,\"items\":[{\"user_id\":5,\"score\":40}],\"profiles\":[{\"id\":5,\"first_name\":\"Ann\"}]}",
                AppsGetLeaderboardByAppResponse.class);
        assertNull(leaderboard.getUserResult());
        assertEquals(40, (int) leaderboard.getItems().get(0).getScore());
        assertEquals("Ann", leaderboard.getProfiles().get(0).getFirstName());

        // Only the type and an app with an id are supplied; just the type is checked.
        AppsMiniappsCatalogItemPayload payload = gson.fromJson(
                "{\"type\":\"single_app\",\"app\":{\"id\":51}}", AppsMiniappsCatalogItemPayload.class);
        assertEquals(AppsMiniappsCatalogItemPayloadSingleAppType.SINGLE_APP, payload.getType());
    }
}
