/*
 * Reports whether a pre-release build is at or past a given codename, and queries SDK extension
 * versions when the object loads. Release builds report REL as their codename, so
 * isAtLeastCodename returns false on them whatever codename is asked for.
 */
package app.version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions
{
    @JvmStatic
    fun isAtLeastCodename(codename: String): Boolean
    {
        val buildCodename = Build.VERSION.CODENAME
        return if (buildCodename == "REL") false
        else {
            val buildIndex = when (Locale.ROOT.let { buildCodename.uppercase(it) })
            {
                "BAKLAVA" -> 0
                else -> null
            }
            val targetIndex = when (Locale.ROOT.let { codename.uppercase(it) })
            {
                "BAKLAVA" -> 0
                else -> null
            }
            // Known codenames compare by index, unknown ones alphabetically; a known codename is newer than an unknown one
            when
            {
                // Case is ignored before lookup. For example, build BAKLAVA against target
                // "baklava" gives index 0 >= 0, which is true.
                buildIndex != null && targetIndex != null -> buildIndex >= targetIndex

                // Two unknown codenames compare as upper-case strings, so build ZETA against
                // target ALPHA gives true.
                buildIndex == null && targetIndex == null ->
                    buildCodename.uppercase(Locale.ROOT) >= codename.uppercase(Locale.ROOT)

                else -> buildIndex != null
            }
        }
    }

    @JvmField
    val extensionLevel = 0

    init
    {
        val sdkInt = Build.VERSION.SDK_INT
        // SdkExtensions exists only from API 30, so each query is guarded by this check.
        if (sdkInt >= 30)
        {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdkInt >= 30)
        {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdkInt >= 30)
        {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdkInt >= 30)
        {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
