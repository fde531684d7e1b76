/*
 * Builds a File for fileName in the app filesDir datastore subfolder.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File {
  return File(applicationContext.filesDir, "datastore/$fileName")
}
