/*
 * Maps each kind of dev-null metric to the string sent as the eventName of a
 * SchemeStat.TypeDevNullItem. Code refers to the constant, and the string is what each emitted
 * event carries. LauncherIconChangeEventBuilder reads LAUNCHER_ICONS_CHANGE.eventName this way.
 */
package com.vk.stat.model

/**
 * eventName is the outgoing value and does not always follow the constant name. Renaming a
 * constant leaves events unchanged. Editing a string changes the name every later event of that
 * kind carries.
 */
enum class DevNullEventKey(val eventName: String) {
    SMALL_NET_STAT("small_net_stat_key"),
    IN_APP_REVIEW("in_app_review_action"),
    IMAGE_CACHE_HIT_RATE("image_cache_hit_rate"),
    IMAGE_CACHE_HIT_DISTR("image_cache_hit_distr"),
    /**
     * The four APP_START_PERF constants send names starting with "app_starts_perf_", with a plural
     * "starts" the constants lack.
     */
    APP_START_PERF_COMMON("app_starts_perf_common"),
    APP_START_PERF_NET("app_starts_perf_net"),
    APP_START_PERF_FTR("app_starts_perf_ftr"),
    APP_START_PERF_TIMES("app_starts_perf_times"),
    SSE_METRICS("android_sse_metrics"),
    LARGE_TRANSACTION("android_large_transaction"),
    SUPERAPPKIT_CRASHES("superappkit_crashes"),
    PRIVATE_FILE_MIGRATOR("private_file_migrator"),
    SUPERAPPKIT_INIT_TIME("superappkit_init_time"),
    CONTENT_DECODE_METRICS("content_decode_metrics"),
    CONTENT_DECODE_ERROR("content_decode_error"),
    SAK_WIDGET_PERF("sak_widget_perf"),
    UTILS_SERVER_TIME_SOURCE_INFO("utils_server_time_source_info"),
    ENERGY_CONSUMPTION("energy_consumption"),
    MEMORY_LEAKS("memory_leaks"),
    DISABLED_TOGGLE("disabled_toggle"),
    BILLING_PURCHASE_RESTORATION("billing_purchase_restoration"),
    VIDEO_DOWNLOADS_SIZE("video_downloads_size"),
    VALIDATE_API_SCHEME("validate_api_scheme"),
    MEASURE_APP_START("measure_app_start"),
    /**
     * LONG_POLL_LITE_SYNC_METRICS sends the shortened "android_lp_lite_sync".
     */
    LONG_POLL_LITE_SYNC_METRICS("android_lp_lite_sync"),
    OVPLAYER_ERROR("ovplayer_error"),
    ON_LOW_MEMORY("on_low_memory"),
    INFLATE_ON_APP_START("inflate_on_app_start"),
    APPLICATION_EXIT_INFO("application_exit_info"),
    OUT_OF_MEMORY("out_of_memory"),
    XOWNER_STAT_INFO("xowner_stat_info"),
    /**
     * The sent name drops the "hit_rate" part of the constant.
     */
    API_ENTITY_CACHE_HIT_RATE("api_entity_cache"),
    LAYOUT_BLACKLISTED_FOR_PRE_INFLATE("layout_blacklisted_for_pre_inflate"),
    PRE_INFLATE_REPORT("pre_inflate_report"),
    HTTP_QUEUE_SIZE("http_queue_size"),
    /**
     * Singular "launcher_icon_change", unlike the plural constant name.
     */
    LAUNCHER_ICONS_CHANGE("launcher_icon_change")
}
