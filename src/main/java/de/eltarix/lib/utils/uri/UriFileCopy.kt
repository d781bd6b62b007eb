package de.eltarix.lib.utils.uri

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import de.eltarix.lib.tracelog.Logger
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.Locale

/**
 * The [UriFileCopy] object is responsible for copying a file identified by a URI
 * to the application's private storage directory. It supports various URI schemes
 * like file, content, and content providers for media, documents, downloads, etc.
 */
object UriFileCopy {

    // Authority constants for specific Android content providers.
    private const val DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents"
    private const val GDRIVE1_AUTHORITY = "com.google.android.apps.docs.storage"
    private const val GDRIVE2_AUTHORITY = "com.google.android.apps.docs.storage.legacy"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /**
     * Copies a file from a source (either a file descriptor or a file) to a destination
     * file within a target directory.
     *
     * @param dstDir The destination directory where the file will be copied.
     * @param dstFileName The name of the destination file.
     * @param srcFd The file descriptor of the source file.
     * @param srcFile The source file.
     * @return The destination [File], or null if the copy operation fails.
     */
    private fun copyFileStream(dstDir: File, dstFileName: String, srcFd: FileDescriptor?, srcFile: File?): File? {
        try {
            val dstFile = File(dstDir, dstFileName)
            val dirPath = dstDir.canonicalPath
            // Canonical paths resolve "..", so a name that would land outside dstDir fails this
            // test. Appending the separator stops a sibling such as "/cache2" from passing as a
            // child of "/cache". An empty or "." name resolves to dstDir itself and also fails.
            if (!dstFile.canonicalPath.startsWith(dirPath + File.separator)) {
                return null
            }
            // Opening the output truncates any existing file of the same name in dstDir.
            FileOutputStream(dstFile).use { outputStream ->
                // Use the provided file descriptor or create a new input stream from the source file.
                val inputStream = srcFd?.let { FileInputStream(it) } ?: FileInputStream(srcFile!!)
                inputStream.use { input ->
                    input.copyTo(outputStream)
                }
            }
            return dstFile
        } catch (e: Exception) {
            Logger.e(e, "copy-file")
            return null
        }
    }

    /**
     * Copies a file from a given URI to a specified directory. It determines the correct
     * copy method based on the URI's scheme and authority.
     *
     * @param ctx The application context.
     * @param dstDir The destination directory.
     * @param fileUri The URI of the file to copy.
     * @return The destination [File], or null if the copy fails.
     */
    private fun copyFileToAppDir(ctx: Context, dstDir: File, fileUri: Uri): File? {
        // Handle SDK versions 19 and above, which support Document URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(ctx, fileUri)) {
            // A null authority becomes "", which matches no branch and falls through to the scheme
            // check.
            when (fileUri.authority ?: "") {
                GDRIVE1_AUTHORITY -> return copyFromGoogleDrive(ctx, dstDir, fileUri)
                DOWNLOAD_AUTHORITY -> return copyFromDownloads(ctx, dstDir, fileUri)
                STORAGE_AUTHORITY -> return copyFromSDCard(ctx, dstDir, fileUri)
                MEDIA_AUTHORITY -> return copyFromMedia(ctx, dstDir, fileUri)
                GDRIVE2_AUTHORITY -> return copyFromGoogleDrive(ctx, dstDir, fileUri)
            }
        }

        // Handle standard URI schemes like content and file.
        return when (fileUri.scheme?.lowercase(Locale.US) ?: "") {
            "content" -> copyFromMedia(ctx, dstDir, fileUri)
            "file" -> copyFromFileScheme(dstDir, fileUri)
            else -> null
        }
    }

    /**
     * Copies a file from the downloads provider.
     */
    @SuppressLint("NewApi")
    private fun copyFromDownloads(ctx: Context, dstDir: File, docUri: Uri): File? {
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = ctx.contentResolver.openFileDescriptor(docUri, "r", null)
            if (descriptor != null) {
                // Returning here still runs the finally block, which closes the descriptor.
                val fileName = getDisplayName(ctx, docUri) ?: return null
                // Only the last path segment is kept, so "x/y.txt" is copied as "y.txt".
                return copyFileStream(dstDir, File(fileName).name, descriptor.fileDescriptor, null)
            }
        } catch (e: Exception) {
            Logger.e(e, "copy-downloads")
        } finally {
            // The copy has already finished by this point, so closing the descriptor cannot cut it
            // short.
            descriptor?.close()
        }
        return null
    }

    /**
     * Copies a file from a 'file' URI scheme.
     */
    @SuppressLint("NewApi")
    private fun copyFromFileScheme(dstDir: File, fileUri: Uri): File? {
        try {
            val srcFile = File(fileUri.path ?: "")
            return copyFileStream(dstDir, srcFile.name, null, srcFile)
        } catch (e: Exception) {
            Logger.e(e, "copy-uriFile")
        }
        return null
    }

    /**
     * Copies a file from Google Drive.
     */
    @SuppressLint("NewApi")
    private fun copyFromGoogleDrive(ctx: Context, dstDir: File, docUri: Uri): File? {
        var descriptor: AssetFileDescriptor? = null
        try {
            descriptor = ctx.contentResolver.openAssetFileDescriptor(docUri, "r", null)
            if (descriptor != null) {
                val fileName = getDisplayName(ctx, docUri) ?: return null
                // Encoding turns separators and other special characters into plain text, so the
                // name cannot escape dstDir. For example, "a b/c.txt" becomes "a+b%2Fc.txt".
                val dstFileName = URLEncoder.encode(fileName, "utf-8")
                return copyFileStream(dstDir, dstFileName, descriptor.fileDescriptor, null)
            }
        } catch (e: Exception) {
            Logger.e(e, "google-drive")
        } finally {
            descriptor?.close()
        }
        return null
    }

    /**
     * Copies a file from a media provider.
     */
    @SuppressLint("NewApi")
    private fun copyFromMedia(ctx: Context, dstDir: File, docUri: Uri): File? {
        var descriptor: AssetFileDescriptor? = null
        try {
            descriptor = ctx.contentResolver.openAssetFileDescriptor(docUri, "r", null)
            if (descriptor != null) {
                // With no display name there is nothing to name the copy, so the file is skipped.
                val fileName = getDisplayName(ctx, docUri) ?: return null
                val dstFileName = URLEncoder.encode(fileName, "utf-8")
                return copyFileStream(dstDir, dstFileName, descriptor.fileDescriptor, null)
            }
        } catch (e: Exception) {
            Logger.e(e, "copy-media")
        } finally {
            descriptor?.close()
        }
        return null
    }

    /**
     * Copies a file from an SD card.
     */
    @SuppressLint("NewApi")
    private fun copyFromSDCard(ctx: Context, dstDir: File, docUri: Uri): File? {
        try {
            val docId = DocumentsContract.getDocumentId(docUri)
            // The document ID "primary:Download/a.txt" splits into ["primary", "Download/a.txt"].
            // Every colon splits, so split[1] holds only the text between the first and second
            // colons.
            val split = docId.split(":")
            if (split.size >= 2) {
                // An ID with fewer than two parts falls through and returns null.
                val path = if ("primary".equals(split[0], ignoreCase = true)) {
                    // The file is on the device's primary external storage.
                    "${Environment.getExternalStorageDirectory()}/${split[1]}"
                } else {
                    // The file is on another storage volume.
                    "/storage/" + docId.replace(":", "/")
                }

                val srcFile = File(path)
                return copyFileStream(dstDir, srcFile.name, null, srcFile)
            }
        } catch (e: Exception) {
            Logger.e(e, "copy-sdcard")
        }
        return null
    }

    /**
     * Retrieves the display name of a file from its URI.
     */
    private fun getDisplayName(ctx: Context, fileUri: Uri): String? {
        var cursor: Cursor? = null
        try {
            // Only the display name column is requested, so the cursor has at most that one
            // column.
            cursor = ctx.contentResolver.query(fileUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A null column value gives null, the same result as a missing row or a failed
                // query.
                return if (!cursor.isNull(index)) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            Logger.e(e, "display-name")
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Copies a file from a URI to the application's cache directory.
     *
     * @param appCtx The application context.
     * @param uri The URI of the file to copy.
     * @return The destination [File], or null if the copy fails.
     */
    fun copyUriToApp(appCtx: Context, uri: Uri): File? {
        // The copy goes into cacheDir, which the system may clear.
        val dstDir = appCtx.cacheDir
        return copyFileToAppDir(appCtx, dstDir, uri)
    }
}
