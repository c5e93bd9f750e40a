package ru.pelraro.analytics

import android.content.Context
import ru.pelraro.app.MailApplication

/** The app-level dependencies, which the Application creates once. */
object MailAppDependencies {
    @JvmStatic
    fun analytics(context: Context): MailAnalytics =
        (context.applicationContext as MailApplication).analytics
}
