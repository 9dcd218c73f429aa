/*
 * Rewrites android.resource URIs that name a resource by type and name into the numeric-id form,
 * as a Coil Mapper. map returns null for any URI that isAndroidResourceUri rejects, so Coil moves
 * on to other mappers. Otherwise it loads the target package's Resources and looks up the id.
 */
package androidx.core

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

/**
 * Handles `android.resource` [Uri]s.
 */
class ResourceUriMapper : Mapper<Uri, Uri> {

    /**
     * Only android.resource URIs with a non-blank authority and exactly two path segments pass.
     * The segments are read as type, then name.
     */
    fun isAndroidResourceUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            uri.authority?.isNotBlank() == true &&
            uri.pathSegments.size == 2
    }

    override fun map(data: Uri, context: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val authority = data.authority ?: ""
        val resources = context.context.packageManager
            .getResourcesForApplication(authority)
        // getIdentifier takes name, type and package in that order, so segment 1 goes first. For
        // example, pkg/drawable/logo looks up "logo" of type "drawable" in pkg.
        val id = resources.getIdentifier(
            data.pathSegments[1],
            data.pathSegments[0],
            authority,
        )
        // getIdentifier returns 0 when no such resource exists, and check then throws
        // IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $data" }

        // The result has a single numeric path segment, so it no longer passes
        // isAndroidResourceUri.
        return Uri.parse("android.resource://$authority/$id")
    }
}
