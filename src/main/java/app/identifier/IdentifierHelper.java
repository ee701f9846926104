/*
 * Static shortcuts that fetch the shared IdentifierClient for a context and return its support
 * flag or OAID.
 */
package app.identifier;

import android.content.Context;

public class IdentifierHelper {
  public static boolean isSupported(Context context) {
    return IdentifierClient
      .getInstance(context)
      .isSupported();
  }

  public static String getOaid(Context context) {
    return IdentifierClient
      .getInstance(context)
      .getOaid();
  }
}
