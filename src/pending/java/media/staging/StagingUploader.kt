/*
 * Builds POST requests to the Graph path me/staging_resources that upload an image as one "file"
 * parameter tagged image/png. stageUri chooses the source by Uri scheme: file Uris with a path are
 * opened through stageFile, content Uris are sent as the Uri itself, and any other Uri throws. The
 * requests are built and returned but not executed here; the caller runs them and gets the outcome
 * through the callback.
 */
package media.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import graph.HttpMethod
import graph.InvalidUriException

import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.internal.Utility

import java.io.File
import java.io.FileNotFoundException

object StagingUploader {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageUri(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        val path = imageUri.path

        val imageRequest: GraphRequest
        // A file Uri with a null path falls through to the content check and then throws.
        if (Utility.isFileUri(imageUri) && path != null) {
            imageRequest = stageFile(accessToken, PolarisFileWrapper(path), callback)
        } else if (Utility.isContentUri(imageUri)) {
            val resourceWithMimeType = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", resourceWithMimeType)
            imageRequest = GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
        } else {
            throw InvalidUriException("The image Uri must be either a file:// or content:// Uri")
        }

        return imageRequest
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageFile(accessToken: AccessToken?, file: File?, callback: GraphRequest.Callback?): GraphRequest {
        // ParcelFileDescriptor.open throws FileNotFoundException when the file can't be opened.
        // The descriptor goes into the request and is not closed here.
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resourceWithMimeType = GraphRequest.ParcelableResourceWithMimeType(fd, "image/png")
        val params = Bundle(1)
        params.putParcelable("file", resourceWithMimeType)
        return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
    }
}
