package com.vk.superapp.navigation.data

/** How a mini-app was shared; [value] is the type sent to the web side and the share result's intent extra. */
enum class AppShareType(val value: String) {
    MESSAGE("message"),
    QR("qr"),
    OTHER("other"),
    COPY_LINK("copy_link"),
    STORY("story"),
    POST("post"),
    CREATE_CHAT("create_chat"),
    WALL("wall")
}
