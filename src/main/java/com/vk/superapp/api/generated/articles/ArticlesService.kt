/*
 * Builds calls to the articles.getByLink API method, each paired with a parser that turns the raw
 * JSON reply into a typed response using the shared Gson instance. Both public methods send the
 * same method name and parameters. The extended one also adds extended=true and parses the reply
 * into the extended response type.
 */
package com.vk.superapp.api.generated.articles

import com.google.gson.JsonElement
import com.vk.superapp.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.articles.dto.ArticlesGetByLinkExtendedResponse
import com.vk.superapp.api.generated.articles.dto.ArticlesGetByLinkResponse

class ArticlesService {
    /**
     * Gives the plain call its parser, so its result is typed as ArticlesGetByLinkResponse.
     */
    private fun parseGetByLinkResponse(response: JsonElement): ArticlesGetByLinkResponse =
        GsonHolder.gson.fromJson(
            response,
            ArticlesGetByLinkResponse::class.java,
        )

    private fun parseGetByLinkExtendedResponse(response: JsonElement): ArticlesGetByLinkExtendedResponse =
        GsonHolder.gson.fromJson(
            response,
            ArticlesGetByLinkExtendedResponse::class.java,
        )

    /**
     * Builds an "articles.getByLink" call for the given links.
     * Optional parameters are only sent when not null.
     */
    fun articlesGetByLink(
        links: List<String>,
        fields: List<String>? = null,
        editMode: Boolean? = null,
    ): ApiMethodCall<ArticlesGetByLinkResponse> {
        val _request = InternalApiMethodCall<ArticlesGetByLinkResponse>(
            "articles.getByLink",
        ) { response: JsonElement -> parseGetByLinkResponse(response) }
        _request.addParam("links", links)
        if (fields != null) _request.addParam("fields", fields)
        // A null value leaves edit_mode out of the request entirely, which is not the same as
        // sending false.
        if (editMode != null) _request.addParam("edit_mode", editMode)
        return _request
    }

    /**
     * Same as [articlesGetByLink], but requests the extended response.
     */
    fun articlesGetByLinkExtended(
        links: List<String>,
        fields: List<String>? = null,
        editMode: Boolean? = null,
    ): ApiMethodCall<ArticlesGetByLinkExtendedResponse> {
        val _request = InternalApiMethodCall<ArticlesGetByLinkExtendedResponse>(
            "articles.getByLink",
        ) { response: JsonElement -> parseGetByLinkExtendedResponse(response) }
        _request.addParam("links", links)
        if (fields != null) _request.addParam("fields", fields)
        if (editMode != null) _request.addParam("edit_mode", editMode)
        // Always sent, whatever the caller passes. This is the only parameter that sets this
        // request apart from the plain one, and it is why the reply is parsed with the extended
        // type.
        _request.addParam("extended", true)
        return _request
    }
}
